package fr.nornetor.core.bikestations;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * A bike-share station. The availabilities (bikes, places, status, updated) are those of the last
 * refresh; updated stays null while none was received.
 */
public class BikeStation extends BaseModel {

    public static enum Status {
        OPEN,
        CLOSED,
    }

    public Long id;
    public long providerId;
    public String label;
    public String address;
    public GeoPoint location;
    public int capacity;
    public boolean isBonus;

    public int availableBikes;
    public int availablePlaces;
    public Status status;
    public DateTime updated;

    public GeoPoint getPoint() {
        return location;
    }

    /**
     * The address is titled with the station label and carries the station id.
     */
    public GeoAddress toGeoAddress() {
        GeoAddress geoAddress = new GeoAddress(label, location);
        geoAddress.setIdBikeStation(id);
        return geoAddress;
    }

    @Override
    public String toString() {
        return "BikeStation{" +
                "id=" + id +
                ", providerId=" + providerId +
                ", label='" + label + '\'' +
                ", location=" + location +
                ", capacity=" + capacity +
                ", availableBikes=" + availableBikes +
                ", availablePlaces=" + availablePlaces +
                ", status=" + status +
                ", updated=" + updated +
                '}';
    }
}
