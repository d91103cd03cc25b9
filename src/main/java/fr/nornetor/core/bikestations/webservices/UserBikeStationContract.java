/*
 * Retrofit calls that list, add and delete the user's favourite stations, each delivering its
 * result or error to an asynchronous callback.
 */
package fr.nornetor.core.bikestations.webservices;

import fr.nornetor.core.bikestations.webservices.payloads.UserBikeStationListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.UserBikeStationPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Favourite stations of the user the Authorization token belongs to.
 */
public interface UserBikeStationContract {

    @GET("/api/v2/user_bike_stations")
    void getUserBikeStations(Callback<UserBikeStationListPayload> callback);

    /**
     * Sends the payload as the request body and expects the created entry back in the same payload
     * shape.
     */
    @POST("/api/v2/user_bike_stations")
    void addUserBikeStation(@Body UserBikeStationPayload payload, Callback<UserBikeStationPayload> callback);

    /**
     * id is the station's id.
     */
    @DELETE("/api/v2/user_bike_stations/{id}")
    void removeUserBikeStation(@Path("id") Long id, Callback<UserBikeStationPayload> callback);
}
