/*
 * Holds the saved itineraries of a successful request; the reference is final, but the list is
 * stored as given, not copied.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.itinerary.SavedItinerary;

import java.util.List;

public class GetSavedItinerariesSuccessEvent {

    public final List<SavedItinerary> savedItineraries;

    public GetSavedItinerariesSuccessEvent(List<SavedItinerary> savedItineraries) {
        this.savedItineraries = savedItineraries;
    }
}
