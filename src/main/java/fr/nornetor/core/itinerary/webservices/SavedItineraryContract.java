/*
 * Declares the Retrofit endpoints for saved itineraries under /api/v2; RestAdapter.create builds
 * the implementation from these annotations. Each method is asynchronous, returns void and passes
 * the raw Response to its Callback, so callers parse the body themselves.
 */
package fr.nornetor.core.itinerary.webservices;

import fr.nornetor.core.itinerary.webservices.payloads.SaveItineraryRequestPayload;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SavedItineraryContract  {

    @POST("/api/v2/routes")
    void saveItinerary(@Body SaveItineraryRequestPayload saveItineraryRequestPayload,
                      Callback<Response> callback);


    @GET("/api/v2/routes/{id}")
    void getSavedItinerary(@Path("id") String id, Callback<Response> callback);

    @GET("/api/v2/user_routes")
    void getUserSavedItineraries(Callback<Response> callback);

    /**
     * Each id in the list is sent as a separate ids[] query parameter.
     */
    @GET("/api/v2/routes")
    void getSavedItineraries(@Query("ids[]") List<String> ids, Callback<Response> callback);

    @DELETE("/api/v2/routes/{id}")
    void removeSavedItinerary(@Path("id") String id, Callback<Response> callback);
}
