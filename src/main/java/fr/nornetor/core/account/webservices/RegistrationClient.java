package fr.nornetor.core.account.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;

public interface RegistrationClient {

    /**
     * Creates an account and signs into it; the callback gets the signed-in user.
     */
    void registerWithNornetor(String email, String password, NornetorCallback<User> callback);
}
