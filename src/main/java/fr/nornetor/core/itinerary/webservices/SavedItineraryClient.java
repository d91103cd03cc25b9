/*
 * Contract for server calls on saved itineraries: fetching the user's ones or those linked to
 * given ride route values, saving a new one from addresses, and removing one, each answering
 * through a NornetorCallback.
 */
package fr.nornetor.core.itinerary.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.SavedItinerary;

import java.util.List;

public interface SavedItineraryClient {

	public void loadUserRelated(NornetorCallback<List<SavedItinerary>> callback);

	public void loadRideRelated(List<String> payload, NornetorCallback<List<SavedItinerary>> callback);

	public void save(String name, String description, List<GeoAddress> geoAddresses, NornetorCallback<SavedItinerary> callback);

	public void remove(SavedItinerary itinerary, NornetorCallback<SavedItinerary> callback);

}
