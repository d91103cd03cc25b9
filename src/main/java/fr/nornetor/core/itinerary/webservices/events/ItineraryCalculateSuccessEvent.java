/*
 * Holds the itineraries computed by a successful calculation; the list is kept as given, not
 * copied.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.itinerary.Itinerary;

import java.util.List;

public class ItineraryCalculateSuccessEvent {

    public final List<Itinerary> itineraries;

    public ItineraryCalculateSuccessEvent(List<Itinerary> itineraries) {
        this.itineraries = itineraries;
    }
}
