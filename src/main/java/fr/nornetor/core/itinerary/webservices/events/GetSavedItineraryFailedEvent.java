/*
 * Holds the client failure of a failed request for one saved itinerary, fixed at construction.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetSavedItineraryFailedEvent {

    public final ClientFailure failure;

    public GetSavedItineraryFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
