package fr.nornetor.core.parkings.managers;

/**
 * The bike parkings: whether they are offered and shown, and loaded.
 */
public interface BikeParkingManager {

    boolean isAvailable();

    boolean isEnabled();

    boolean isReady();

    void load(BikeParkingManagerListener listener);

    interface BikeParkingManagerListener {
        void onBikeParkingsLoaded();
    }
}
