/*
 * Wraps the failure to load the user's own ratings in an immutable event object.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetMyCyclabilityRatingsFailedEvent {

    public final ClientFailure failure;

    public GetMyCyclabilityRatingsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
