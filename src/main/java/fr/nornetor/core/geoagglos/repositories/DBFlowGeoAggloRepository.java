/*
 * Keeps the agglomeration rows in the local database through one lazily created shared repository.
 * A save clears the table, writes the new list in batches, then records the time of the refresh in
 * preferences, so the stored rows come from one load.
 */
package fr.nornetor.core.geoagglos.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.geoagglos.GeoAgglo;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowGeoAggloRepository implements GeoAggloRepository {

    private static DBFlowGeoAggloRepository instance;
    protected Context context;

    /**
     * Later calls return the first instance and ignore their own context argument.
     */
    public static DBFlowGeoAggloRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowGeoAggloRepository(context);
        }
        return instance;
    }

    protected DBFlowGeoAggloRepository(Context context) {
        this.context = context;
    }

    /**
     * Replaces all the stored rows with the list, written in batches of 500, and stores the refresh time under
     * "geoagglo_date_last_refresh".
     */
    @Override
    public void save(List<GeoAgglo> geoAgglos) {
        Logs.info(this, "geoAgglos: " + ((geoAgglos != null) ? geoAgglos.size() : "null"));
        // Clearing first keeps rows missing from the new list from lingering beside it.
        new Delete().from(GeoAgglo.class).execute();
        DBFlowTransactions.batch(500, geoAgglos);
        // The time is stored as epoch milliseconds, written after the rows so it follows a
        // finished write.
        Prefs.editLong(context, "geoagglo_date_last_refresh", new DateTime().getMillis());
    }
}
