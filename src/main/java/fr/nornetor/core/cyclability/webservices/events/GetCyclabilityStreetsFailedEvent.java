/*
 * Wraps the failure of a nearby-streets lookup in an immutable event object.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetCyclabilityStreetsFailedEvent {

    public final ClientFailure failure;

    public GetCyclabilityStreetsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
