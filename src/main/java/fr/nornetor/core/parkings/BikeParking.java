/*
 * A stored bike parking: its id, its number of places and its location, which getPoint returns as
 * it is and toGeoAddress wraps in a GeoAddress.
 */
package fr.nornetor.core.parkings;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;

/**
 * A bike parking and its number of places.
 */
public class BikeParking extends BaseModel {

    public long id;
    public int capacity;
    public GeoPoint location;

    public GeoPoint getPoint() {
        return location;
    }

    /**
     * A null location is passed to GeoAddress as it is.
     */
    public GeoAddress toGeoAddress() {
        return new GeoAddress(location);
    }

    @Override
    public String toString() {
        return "BikeParking{id=" + id + ", capacity=" + capacity + ", location=" + location + "}";
    }
}
