package fr.nornetor.core.geolocation.events;

import android.location.Location;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;

/**
 * An accepted location fix, with the history entry recorded for it when history is on.
 */
public class LocationUpdatedEvent {

    public Location location;
    public GeoPoint geoPoint;
    public float accuracy;
    public GeoLocationHistory history;

    public LocationUpdatedEvent(Location location) {
        this.location = location;
        this.geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude(), location.getAltitude());
        this.accuracy = location.getAccuracy();
    }

    public void setHistory(GeoLocationHistory history) {
        this.history = history;
    }
}
