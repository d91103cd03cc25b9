package fr.nornetor.core.bikestations.managers;

import fr.nornetor.core.engine.Bounds;

/**
 * The bike-sharing stations: whether they are offered and shown, loaded, and the area they cover.
 */
public interface BikeStationManager {

    boolean isAvailable();

    boolean isEnabled();

    boolean isReady();

    /**
     * The area of the stations loaded, or the zone's before any is.
     */
    Bounds getBounds();

    void load(BikeStationManagerListener listener);

    interface BikeStationManagerListener {
        void onBikeStationsLoaded();
    }
}
