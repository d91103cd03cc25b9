/*
 * Carries the ClientFailure of a failed single-station availability request.
 */
package fr.nornetor.core.bikestations.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetBikeStationAvailabilityFailedEvent {

    public final ClientFailure failure;

    public GetBikeStationAvailabilityFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
