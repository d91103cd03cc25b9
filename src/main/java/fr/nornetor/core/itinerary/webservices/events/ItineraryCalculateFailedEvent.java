/*
 * Holds the client failure of a failed itinerary calculation, fixed at construction.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class ItineraryCalculateFailedEvent {

    public final ClientFailure failure;

    public ItineraryCalculateFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
