package fr.nornetor.core.account.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;

public interface AuthenticationClient {

    /**
     * Signs in with an e-mail and password; on success the account manager holds the user and
     * its token, and the callback gets the user.
     */
    void loginWithNornetor(String email, String password, NornetorCallback<User> callback);
}
