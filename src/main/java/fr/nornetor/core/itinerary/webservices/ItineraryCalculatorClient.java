/*
 * Contract for itinerary web calls: computing routes for a request, fetching one computed route by
 * id, and sending feedback on a route, each answering through a NornetorCallback.
 */
package fr.nornetor.core.itinerary.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryFeedback;
import fr.nornetor.core.itinerary.ItineraryRequest;

import java.util.List;

public interface ItineraryCalculatorClient {

	public void calculateItinerary(ItineraryRequest itineraryRequest, NornetorCallback<List<Itinerary>> callback);

	public void getItineraryDetails(String computedRouteId, NornetorCallback<Itinerary> callback);

	public void sendItineraryFeedback(Itinerary itinerary, String description, String email, NornetorCallback<ItineraryFeedback> callback);

}
