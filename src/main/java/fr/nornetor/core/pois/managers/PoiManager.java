package fr.nornetor.core.pois.managers;

/**
 * The points of interest: whether they are offered and shown, and loaded.
 */
public interface PoiManager {

    boolean isAvailable();

    boolean isEnabled();

    boolean isReady();

    void load(PoiManagerListener listener);

    interface PoiManagerListener {
        void onPoisLoaded();
    }
}
