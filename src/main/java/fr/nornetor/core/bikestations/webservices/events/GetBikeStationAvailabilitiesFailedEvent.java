/*
 * Carries the ClientFailure of a failed request for several stations' availabilities.
 */
package fr.nornetor.core.bikestations.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetBikeStationAvailabilitiesFailedEvent {

    public final ClientFailure failure;

    public GetBikeStationAvailabilitiesFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
