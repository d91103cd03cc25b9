/*
 * Declares the Retrofit endpoints for listing, creating and deleting the user's places. Retrofit
 * fills in the request body and the {id} path segment and delivers each result asynchronously to
 * the Callback.
 */
package fr.nornetor.core.userplaces.webservices;

import fr.nornetor.core.userplaces.webservices.payloads.UserPlaceListPayload;
import fr.nornetor.core.userplaces.webservices.payloads.UserPlacePayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Places of the user the Authorization token belongs to.
 */
public interface UserPlaceContract {

    @GET("/api/v2/user_places")
    void getUserPlaces(Callback<UserPlaceListPayload> callback);

    @POST("/api/v2/user_places")
    void addUserPlace(@Body UserPlacePayload payload, Callback<UserPlacePayload> callback);

    /**
     * {id} is replaced by the place's numeric id.
     */
    @DELETE("/api/v2/user_places/{id}")
    void removeUserPlace(@Path("id") long id, Callback<UserPlacePayload> callback);
}
