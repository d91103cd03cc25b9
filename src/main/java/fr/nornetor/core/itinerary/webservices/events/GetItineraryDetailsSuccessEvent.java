/*
 * Holds the itinerary returned by a successful details request; the field is final and set once.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.itinerary.Itinerary;

public class GetItineraryDetailsSuccessEvent {

    public final Itinerary itinerary;

    public GetItineraryDetailsSuccessEvent(Itinerary itinerary) {
        this.itinerary = itinerary;
    }
}
