package fr.nornetor.core.rides.managers;

/**
 * The rides (cycling tours): whether they are offered and shown, and loaded.
 */
public interface RideManager {

    boolean isAvailable();

    boolean isEnabled();

    boolean isReady();

    void load(RideManagerListener listener);

    interface RideManagerListener {
        void onRidesLoaded();
    }
}
