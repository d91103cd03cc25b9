/*
 * Declares the GET endpoint that Retrofit calls asynchronously to return the ride set list
 * payload.
 */
package fr.nornetor.core.rides.webservices;

import fr.nornetor.core.rides.webservices.payloads.RideSetListPayload;

import retrofit.Callback;
import retrofit.http.GET;

public interface RideSetContract {

    @GET("/api/v2/ridesets")
    void getRideSets(Callback<RideSetListPayload> callback);
}
