package fr.nornetor.core.geoagglos.managers;

/**
 * The urban areas (geoagglos) and their statistics.
 */
public interface GeoAggloManager {

    boolean isAvailable();

    void load(GeoAggloManagerListener listener);

    interface GeoAggloManagerListener {
        void onGeoAgglosLoaded();
    }
}
