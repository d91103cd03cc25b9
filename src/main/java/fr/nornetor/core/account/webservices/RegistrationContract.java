package fr.nornetor.core.account.webservices;

import fr.nornetor.core.account.webservices.payloads.CredentialsPayload;
import fr.nornetor.core.user.webservices.payloads.UserPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RegistrationContract {

    /**
     * Answers with the new user, 400 for an invalid e-mail or empty password, 409 when the e-mail
     * is taken.
     */
    @POST("/api/v2/users")
    void register(@Body CredentialsPayload credentials, Callback<UserPayload> callback);
}
