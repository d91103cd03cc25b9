package fr.nornetor.core.pois.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.Poi$Table;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DBFlowPoiRepository implements PoiRepository {

    private static DBFlowPoiRepository instance;
    protected Context context;
    protected PoiCategoryRepository poiCategoryRepository;

    /**
     * The first call's context and category repository are kept; later calls return the same instance.
     */
    public static DBFlowPoiRepository getInstance(Context context, PoiCategoryRepository poiCategoryRepository) {
        if (instance == null) {
            instance = new DBFlowPoiRepository(context, poiCategoryRepository);
        }
        return instance;
    }

    protected DBFlowPoiRepository(Context context, PoiCategoryRepository poiCategoryRepository) {
        this.context = context;
        this.poiCategoryRepository = poiCategoryRepository;
    }

    @Override
    public Poi get(long id) {
        return new Select().from(Poi.class).where(Poi$Table.id.eq(id)).querySingle();
    }

    /**
     * POIs are stored with their location only, so the bounds are tested on each of them.
     */
    @Override
    public List<Poi> inBounds(Bounds bounds) {
        List<Poi> pois = new ArrayList<>();
        for (Poi poi : new Select().from(Poi.class).queryList()) {
            if (poi.location != null && bounds.contains(poi.location)) {
                pois.add(poi);
            }
        }
        return pois;
    }

    /**
     * Replaces all the stored POIs; the refresh time goes under "poi_date_last_refresh".
     */
    @Override
    public void save(List<Poi> pois) {
        Logs.info(this, "pois: " + ((pois != null) ? pois.size() : "null"));
        new Delete().from(Poi.class).execute();
        DBFlowTransactions.batch(500, pois);
        Prefs.editLong(context, "poi_date_last_refresh", new DateTime().getMillis());
    }
}
