package fr.nornetor.core.user.webservices;

import fr.nornetor.core.user.webservices.payloads.UserPayload;

import retrofit.Callback;
import retrofit.http.GET;

public interface UserContract {

    /**
     * The user the Authorization token belongs to; 401 without a valid token.
     */
    @GET("/api/v2/users/me")
    void getUser(Callback<UserPayload> callback);
}
