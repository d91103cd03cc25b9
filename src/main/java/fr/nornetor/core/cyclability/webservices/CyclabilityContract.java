/*
 * Declares the Retrofit endpoints of the cyclability API: nearby intersections and streets by
 * coordinates, and creating or listing a user's ratings. Each method is asynchronous and answers
 * through its Callback with raw payloads, which callers convert to models.
 */
package fr.nornetor.core.cyclability.webservices;

import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityIntersectionPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityRatingListPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityRatingPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityStreetPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CyclabilityContract {

    /**
     * Coordinates travel as query parameters, for example ?latitude=48.85&longitude=2.35.
     */
    @GET("/api/v2/cyclability/intersections")
    void getIntersections(@Query("latitude") double latitude, @Query("longitude") double longitude,
                          Callback<CyclabilityIntersectionPayload> callback);

    /**
     * The answer is an object that wraps a streets list, not a bare array.
     */
    @GET("/api/v2/cyclability/streets")
    void getStreets(@Query("latitude") double latitude, @Query("longitude") double longitude,
                    Callback<CyclabilityStreetPayload> callback);

    /**
     * Only the user the token belongs to may rate under its id.
     */
    @POST("/api/v2/users/{userId}/cyclability_ratings")
    void createCyclabilityRating(@Path("userId") String userId, @Body CyclabilityRatingPayload payload,
                                 Callback<CyclabilityRatingPayload> callback);

    /**
     * Uses the same path as the create call. The answer body is a bare JSON array, because
     * CyclabilityRatingListPayload extends ArrayList.
     */
    @GET("/api/v2/users/{userId}/cyclability_ratings")
    void getCyclability(@Path("userId") String userId, Callback<CyclabilityRatingListPayload> callback);
}
