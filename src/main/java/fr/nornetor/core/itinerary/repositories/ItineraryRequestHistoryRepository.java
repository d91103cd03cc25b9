package fr.nornetor.core.itinerary.repositories;

import fr.nornetor.core.itinerary.ItineraryRequest;

import java.util.List;

/**
 * The last itinerary requests, newest first.
 */
public interface ItineraryRequestHistoryRepository {

	void add(ItineraryRequest itineraryRequest);

	List<ItineraryRequest> all();
}
