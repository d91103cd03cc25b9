/*
 * Stores bike parkings in the local SQLite database through DBFlow, behind one shared instance.
 * Callers read one parking by its numeric id, or every parking inside some bounds. save swaps the
 * whole table for a new list and then records when that happened in the app preferences, which is
 * why the context is kept.
 */
package fr.nornetor.core.parkings.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.parkings.BikeParking$Table;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DBFlowBikeParkingRepository implements BikeParkingRepository {

    private static DBFlowBikeParkingRepository instance;
    protected Context context;

    /**
     * The context passed on the first call is kept, and later calls get that same instance
     * whatever context they pass.
     */
    public static DBFlowBikeParkingRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowBikeParkingRepository(context);
        }
        return instance;
    }

    protected DBFlowBikeParkingRepository(Context context) {
        this.context = context;
    }

    /**
     * The id must parse as a long, or NumberFormatException is thrown.
     */
    @Override
    public BikeParking get(String id) {
        return new Select().from(BikeParking.class).where(BikeParking$Table.id.eq(Long.parseLong(id))).querySingle();
    }

    /**
     * Parkings are stored with their location only, so the bounds are tested on each of them.
     */
    @Override
    public List<BikeParking> inBounds(Bounds bounds) {
        List<BikeParking> parkings = new ArrayList<>();
        // A parking with a null location is skipped before contains is called on it.
        for (BikeParking parking : new Select().from(BikeParking.class).queryList()) {
            if (parking.location != null && bounds.contains(parking.location)) {
                parkings.add(parking);
            }
        }
        return parkings;
    }

    /**
     * Replaces all the stored parkings.
     */
    @Override
    public void save(List<BikeParking> bikeParkings) {
        Logs.info(this, "bikeParkings: " + ((bikeParkings != null) ? bikeParkings.size() : "null"));
        new Delete().from(BikeParking.class).execute();
        DBFlowTransactions.batch(500, bikeParkings);
        // This runs after the delete and the batch, so the time is recorded only if neither of
        // them threw. It is stored in epoch milliseconds under "parking_date_last_refresh".
        Prefs.editLong(context, "parking_date_last_refresh", new DateTime().getMillis());
    }
}
