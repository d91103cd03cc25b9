/*
 * Retrofit declaration of the itinerary HTTP endpoints; each method is asynchronous and answers
 * through its Retrofit Callback parameter. Boolean options travel as query parameters and request
 * objects as bodies.
 */
package fr.nornetor.core.itinerary.webservices;

import fr.nornetor.core.itinerary.webservices.payloads.ItineraryFeedbackPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryListPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryRequestPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ItineraryCalculatorContract {

	/**
	 * Example: geometry true with the other flags false gives
	 * ?geometry=true&instructions=false&elevations=false&single_result=false on the POST.
	 */
	@POST("/api/v2/computedroutes")
	public void calculateItinerary(@Query("geometry") boolean geometry, @Query("instructions") boolean instructions, @Query("elevations") boolean elevations, @Query("single_result") boolean singleResult,
			@Body ItineraryRequestPayload itineraryRequestPayload, Callback<ItineraryListPayload> callback);

	/**
	 * The computedRouteId argument is substituted into the path.
	 */
	@GET("/api/v2/computedroutes/{computedRouteId}")
	public void getItineraryDetails(@Path("computedRouteId") String computedRouteId, Callback<ItineraryPayload> callback);

	@POST("/api/v2/route_reports")
	public void sendItineraryFeedback(@Body ItineraryFeedbackPayload itineraryFeedbackPayload, Callback<ItineraryFeedbackPayload> callback);
}
