package fr.nornetor.core.user.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;

public interface UserClient {

    /**
     * Reloads the signed-in user from the server and keeps it in the account manager.
     */
    void getUser(NornetorCallback<User> callback);
}
