/*
 * Holds the single saved itinerary returned by a successful request, set once in the constructor.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.itinerary.SavedItinerary;

public class GetSavedItinerarySuccessEvent {

    public final SavedItinerary savedItinerary;

    public GetSavedItinerarySuccessEvent(SavedItinerary savedItinerary) {
        this.savedItinerary = savedItinerary;
    }
}
