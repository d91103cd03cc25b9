package fr.nornetor.core.userplaces.managers;

/**
 * The signed-in user's places (home, work, starred).
 */
public interface UserPlaceManager {

    boolean isAvailable();

    boolean isEnabled();

    /**
     * Replaces the stored places by the user's ones on the server; without a signed-in user,
     * forgets them.
     */
    void load(UserPlaceManagerListener listener);

    interface UserPlaceManagerListener {
        void onUserPlacesLoaded();
    }
}
