/*
 * Stores and queries rides in the local SQLite database through DBFlow's Select and Delete
 * builders, implementing RideRepository. getInstance creates one shared instance lazily, keeping
 * the Context from its first call; Contexts passed later are ignored. save replaces the whole ride
 * table and records the refresh time in preferences. Read methods return full rows, or only the
 * fixed column set from getSimplifiedSelect when simplified results are requested; highlighteds
 * always uses that reduced set.
 */
package fr.nornetor.core.rides.repositories;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.Ride$Table;
import fr.nornetor.core.utils.Strings;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowRideRepository implements RideRepository {

    protected Context context;

    private static DBFlowRideRepository instance;

    /**
     * Only the first call's context is used; later calls return the existing instance unchanged.
     */
    public static DBFlowRideRepository getInstance(Context context) {
        if (DBFlowRideRepository.instance == null)
            DBFlowRideRepository.instance = new DBFlowRideRepository(context);

        return DBFlowRideRepository.instance;
    }

    protected DBFlowRideRepository(Context context) {
        this.context = context;
    }

    @Override
    public Ride get(long id) {

        return new Select()
                .from(Ride.class)
                .where(Ride$Table.id.eq(id))
                .querySingle();
    }

    @Override
    public void save(List<Ride> rides, RepositoryTransactionListener listener) {
        // Logs the incoming count, or the word null when no list was given.
        Logs.info(this, "rides: " + ((rides != null) ? rides.size() : "null"));


        // Every stored ride is deleted before the batch insert starts, so the table ends up
        // holding only the given list rather than merging with older rows.
        new Delete().from(Ride.class).execute();
        DBFlowTransactions.batch(10, rides, listener);
        // Stores the current time in milliseconds under ride_date_last_refresh, written right
        // after the batch call is made.
        Prefs.editLong(context, "ride_date_last_refresh", (new DateTime()).getMillis());
    }

    @Override
    public List<Ride> all(boolean simplified) {

        // A plain Select loads every column; the simplified branch replaces it with the reduced
        // column list before from is applied.
        Select select = new Select();
        if (simplified) {
            select = getSimplifiedSelect();
        }

        return select
                .from(Ride.class)
                .queryList();
    }

    /**
     * Only these nine columns are selected, so rides loaded through it carry values just for these
     * fields.
     */
    private Select getSimplifiedSelect() {
        return new Select(Ride$Table.id,
                Ride$Table.latitude_center,
                Ride$Table.title,
                Ride$Table.distance,
                Ride$Table.duration,
                Ride$Table.geo_point_a,
                Ride$Table.geo_point_center,
                Ride$Table.photos,
                Ride$Table.themes
        );
    }

    @Override
    public boolean isEmpty() {
        // Any SQLiteException from the count query is caught, and the repository then reports
        // itself empty instead of propagating the error.
        try {
            long count = new Select(Method.count())
                    .from(Ride.class)
                    .count();
            String status = count == 0 ? "is empty" : "is not empty";
            Logs.debug(this, status);

            return count == 0;
        } catch (SQLiteException e) {
            Logs.debug(this, "count failed, treated as empty");
            return true;
        }
    }

    @Override
    public List<Ride> inBounds(Bounds bounds) {
        // All four comparisons are strict, so a ride whose center lies exactly on an edge is left
        // out. A ride stored with the missing-point latitude -100 from RidePayload falls below any
        // south bound of -90 or more and is never returned.
        return new Select()
                .from(Ride.class)
                .where(Ride$Table.latitude_center.lessThan(bounds.north),
                        Ride$Table.longitude_center.lessThan(bounds.east),
                        Ride$Table.latitude_center.greaterThan(bounds.south),
                        Ride$Table.longitude_center.greaterThan(bounds.west))
                .queryList();
    }

    @Override
    public List<Ride> highlighteds() {
        // Matches rides flagged as highlighted and always uses the reduced column set, whatever
        // the caller needs.
        return getSimplifiedSelect()
                .from(Ride.class)
                .where(Ride$Table.is_highlighted.eq(true))
                .queryList();
    }

    @Override
    public List<Ride> search(String query, int limitCount, boolean simplified) {

        Select select = new Select();
        if (simplified) {
            select = getSimplifiedSelect();
        }

        // The query goes through the same Strings.normalize that RidePayload uses to fill
        // title_sanitized, so both sides compare in one form; the surrounding % makes it a
        // substring match, e.g. "lac" matches any title containing it, and limit caps the number
        // of rows.
        return select.from(Ride.class)
                .where(Ride$Table.title_sanitized.like("%" + Strings.normalize(query) + "%"))
                .limit(limitCount)
                .queryList();
    }
}
