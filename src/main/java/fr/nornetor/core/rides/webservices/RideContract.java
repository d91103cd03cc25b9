/*
 * Declares the two GET endpoints that Retrofit turns into asynchronous calls, answering with the
 * ride list or theme list payload.
 */
package fr.nornetor.core.rides.webservices;

import fr.nornetor.core.rides.webservices.payloads.RideListPayload;
import fr.nornetor.core.rides.webservices.payloads.RideThemeListPayload;

import retrofit.Callback;
import retrofit.http.GET;

public interface RideContract {

    @GET("/api/v2/rides")
    void getRides(Callback<RideListPayload> callback);

    @GET("/api/v2/ride_themes")
    void getRideThemes(Callback<RideThemeListPayload> callback);
}
