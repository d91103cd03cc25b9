/*
 * Holds the client failure of a failed itinerary details request, fixed at construction.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetItineraryDetailsFailedEvent {

    public final ClientFailure failure;

    public GetItineraryDetailsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
