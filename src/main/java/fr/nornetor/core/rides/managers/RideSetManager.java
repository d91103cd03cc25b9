package fr.nornetor.core.rides.managers;

/**
 * The ride sets (groups of rides).
 */
public interface RideSetManager {

    void load(RideSetManagerListener listener);

    interface RideSetManagerListener {
        void onRideSetsLoaded();
    }
}
