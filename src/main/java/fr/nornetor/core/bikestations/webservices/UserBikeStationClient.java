/*
 * Contract for reading, adding and removing the signed-in user's favourite stations; each method
 * returns nothing and reports its result or failure through a NornetorCallback.
 */
package fr.nornetor.core.bikestations.webservices;

import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.common.webservices.NornetorCallback;

import java.util.List;

public interface UserBikeStationClient {

    /**
     * Loads the signed-in user's favourite stations; they replace the stored ones.
     */
    void getUserBikeStations(NornetorCallback<List<UserBikeStation>> callback);

    void addUserBikeStation(UserBikeStation userBikeStation, NornetorCallback<UserBikeStation> callback);

    void removeUserBikeStation(UserBikeStation userBikeStation, NornetorCallback<UserBikeStation> callback);
}
