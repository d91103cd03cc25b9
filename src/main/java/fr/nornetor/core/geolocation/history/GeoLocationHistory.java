package fr.nornetor.core.geolocation.history;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * One recorded location fix. speed is in meters per second, as a location gives it.
 */
public class GeoLocationHistory extends BaseModel {

    public long id;
    public DateTime created;
    public GeoPoint location;
    public double speed;

    /**
     * @return the speed in km/h
     */
    public double getSpeed() {
        return speed * 3.6;
    }

    @Override
    public String toString() {
        return "GeoLocationHistory{id=" + id + ", created=" + created + ", location=" + location + ", speed=" + speed + "}";
    }
}
