/*
 * Keeps the ride sets in the local database through one shared instance. getInstance builds it on
 * the first call and returns that same object afterwards. save wipes the RideSet table, writes the
 * new list and then records the current time in the preferences.
 */
package fr.nornetor.core.rides.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.rides.RideSet;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowRideSetRepository implements RideSetRepository {

    private static DBFlowRideSetRepository instance;
    protected Context context;

    public static DBFlowRideSetRepository getInstance(Context context) {
        // Only the context from the first call is kept; later calls get the existing instance,
        // whatever context they pass.
        if (instance == null) {
            instance = new DBFlowRideSetRepository(context);
        }
        return instance;
    }

    protected DBFlowRideSetRepository(Context context) {
        this.context = context;
    }

    /**
     * Replaces all the stored rows with the list, written in batches of 500, and stores the refresh time under
     * "ride_set_date_last_refresh".
     */
    @Override
    public void save(List<RideSet> rideSets) {
        Logs.info(this, "rideSets: " + ((rideSets != null) ? rideSets.size() : "null"));
        new Delete().from(RideSet.class).execute();
        DBFlowTransactions.batch(500, rideSets);
        Prefs.editLong(context, "ride_set_date_last_refresh", new DateTime().getMillis());
    }
}
