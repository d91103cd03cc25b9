package fr.nornetor.core.itinerary.repositories;

import fr.nornetor.core.itinerary.SavedItinerary;

import java.util.List;

/**
 * Saved itineraries: the user's favorites (USER) and those coming with rides (RIDE).
 */
public interface SavedItineraryRepository {

	boolean isEmpty();

	SavedItinerary get(String id);

	void add(SavedItinerary itinerary);

	/**
	 * The favorite saved for this computed route, or null.
	 */
	SavedItinerary recognize(String computedRouteId);

	List<SavedItinerary> getAllFavorites();

	void clearUserRelated();

	void clearRideRelated();

	void remove(String id);
}
