package fr.nornetor.core.bikestations.managers;

/**
 * The signed-in user's favourite stations.
 */
public interface UserBikeStationManager {

    /**
     * Replaces the stored favourites by the user's ones on the server; without a signed-in user,
     * forgets them.
     */
    void load(UserBikeStationManagerListener listener);

    interface UserBikeStationManagerListener {
        void onUserBikeStationsLoaded();
    }
}
