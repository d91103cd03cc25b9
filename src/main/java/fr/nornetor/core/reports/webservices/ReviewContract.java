/*
 * Retrofit interface for reviews: a POST that sends a ReviewPayload as the request body, and a GET
 * filtered by four query values. Retrofit omits each query value that is null.
 */
package fr.nornetor.core.reports.webservices;

import fr.nornetor.core.reports.webservices.payloads.ReviewListPayload;
import fr.nornetor.core.reports.webservices.payloads.ReviewPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ReviewContract {

    @POST("/api/v2/reviews")
    void createReview(
            @Body ReviewPayload payload,
            Callback<ReviewPayload> callback
            );

    @GET("/api/v2/reviews")
    void getObjectReviews(
            @Query("report_id")
            String objectId,
            @Query("ride_id")
            String rideId,
            @Query("rideset_id")
            String ridesetId,
            @Query("poi_id")
            String poiId,
            Callback<ReviewListPayload> callback
    );

}
