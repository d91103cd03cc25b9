/*
 * Retrofit interface that declares the GET request for the whole bike parking list, answered
 * asynchronously through a callback.
 */
package fr.nornetor.core.parkings.webservices;

import fr.nornetor.core.parkings.webservices.payloads.BikeParkingListPayload;

import retrofit.Callback;
import retrofit.http.GET;

public interface ParkingsContract {

    @GET("/api/v2/bike_parkings")
    void getBikeParkings(Callback<BikeParkingListPayload> callback);
}
