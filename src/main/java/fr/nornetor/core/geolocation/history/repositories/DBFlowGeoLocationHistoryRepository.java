package fr.nornetor.core.geolocation.history.repositories;

import android.content.Context;
import android.location.Location;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Location history in the local database. Whether recording is enabled is kept in memory: the services that enable
 * it do so again when they start.
 */
public class DBFlowGeoLocationHistoryRepository implements GeoLocationHistoryRepository {

    private static DBFlowGeoLocationHistoryRepository instance;
    protected Context context;

    private boolean enabled = false;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static DBFlowGeoLocationHistoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowGeoLocationHistoryRepository(context);
        }
        return instance;
    }

    protected DBFlowGeoLocationHistoryRepository(Context context) {
        this.context = context;
    }

    @Override
    public void enable() {
        Logs.method(this);
        enabled = true;
    }

    @Override
    public void disable() {
        Logs.method(this);
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Rows are only appended or all cleared, so the next id is the row count plus one, which also keeps the rows in
     * the order they were recorded.
     */
    @Override
    public GeoLocationHistory addFromLocation(Location location) {
        GeoLocationHistory history = new GeoLocationHistory();
        history.id = new Select(Method.count()).from(GeoLocationHistory.class).count() + 1;
        history.created = new DateTime();
        history.location = new GeoPoint(location.getLatitude(), location.getLongitude(), location.getAltitude());
        history.speed = location.getSpeed();
        history.save();
        return history;
    }

    @Override
    public List<GeoLocationHistory> all() {
        return new Select().from(GeoLocationHistory.class).queryList();
    }

    @Override
    public void clear() {
        new Delete().from(GeoLocationHistory.class).execute();
    }
}
