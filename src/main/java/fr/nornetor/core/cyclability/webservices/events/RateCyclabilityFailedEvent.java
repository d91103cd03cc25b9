/*
 * Wraps the failure to create a cyclability rating in an immutable event object.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class RateCyclabilityFailedEvent {

    public final ClientFailure failure;

    public RateCyclabilityFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
