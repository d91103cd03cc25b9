/*
 * Keeps the ride themes in the local database through one shared instance, which getInstance
 * creates on its first call. save clears the RideTheme table, hands the given themes to the batch
 * writer, and only after that call returns stamps the refresh time in the preferences.
 */
package fr.nornetor.core.rides.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.rides.RideTheme;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowRideThemeRepository implements RideThemeRepository {

    private static DBFlowRideThemeRepository instance;
    protected Context context;

    public static DBFlowRideThemeRepository getInstance(Context context) {
        // The instance, and so the context it saves with, comes from the first caller; contexts
        // passed later are not used.
        if (instance == null) {
            instance = new DBFlowRideThemeRepository(context);
        }
        return instance;
    }

    protected DBFlowRideThemeRepository(Context context) {
        this.context = context;
    }

    /**
     * Replaces all the stored rows with the list, written in batches of 500, and stores the refresh time under
     * "ride_theme_date_last_refresh".
     */
    @Override
    public void save(List<RideTheme> rideThemes) {
        Logs.info(this, "rideThemes: " + ((rideThemes != null) ? rideThemes.size() : "null"));
        new Delete().from(RideTheme.class).execute();
        DBFlowTransactions.batch(500, rideThemes);
        Prefs.editLong(context, "ride_theme_date_last_refresh", new DateTime().getMillis());
    }
}
