package fr.nornetor.core.account.webservices;

import fr.nornetor.core.account.webservices.payloads.AuthenticationPayload;
import fr.nornetor.core.account.webservices.payloads.CredentialsPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AuthenticationContract {

    /**
     * Answers with the account token and the user, or 401 for unknown credentials.
     */
    @POST("/api/v2/auth/login")
    void login(@Body CredentialsPayload credentials, Callback<AuthenticationPayload> callback);
}
