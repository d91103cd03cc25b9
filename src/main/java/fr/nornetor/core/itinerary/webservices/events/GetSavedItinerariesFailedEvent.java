/*
 * Holds the client failure of a failed request for saved itineraries, fixed at construction.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetSavedItinerariesFailedEvent {

    public final ClientFailure failure;

    public GetSavedItinerariesFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
