package fr.nornetor.core.userplaces.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.userplaces.UserPlace;

import java.util.List;

public interface UserPlaceClient {

    /**
     * Loads the signed-in user's places; they replace the stored ones.
     */
    void getUserPlaces(NornetorCallback<List<UserPlace>> callback);

    /**
     * The callback gets the place as stored by the server, with its id.
     */
    void addUserPlace(UserPlace userPlace, NornetorCallback<UserPlace> callback);

    void removeUserPlace(UserPlace userPlace, NornetorCallback<UserPlace> callback);
}
