/*
 * Writes the full set of POI labels to the local database behind one shared instance. The context
 * is kept only for the preferences write that marks the refresh.
 */
package fr.nornetor.core.pois.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.pois.PoiLabel;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowPoiLabelRepository implements PoiLabelRepository {

    private static DBFlowPoiLabelRepository instance;
    protected Context context;

    /**
     * The first caller's context is kept, and later calls reuse that instance.
     */
    public static DBFlowPoiLabelRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowPoiLabelRepository(context);
        }
        return instance;
    }

    protected DBFlowPoiLabelRepository(Context context) {
        this.context = context;
    }

    /**
     * Replaces all the stored rows with the list, written in batches of 500, and stores the refresh time under
     * "poi_label_date_last_refresh".
     */
    @Override
    public void save(List<PoiLabel> poiLabels) {
        // Logs the count, or "null" in place of a size when no list was given.
        Logs.info(this, "poiLabels: " + ((poiLabels != null) ? poiLabels.size() : "null"));
        new Delete().from(PoiLabel.class).execute();
        DBFlowTransactions.batch(500, poiLabels);
        // Runs only if the delete and the batch returned without throwing; the time is in epoch
        // milliseconds.
        Prefs.editLong(context, "poi_label_date_last_refresh", new DateTime().getMillis());
    }
}
