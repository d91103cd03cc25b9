/*
 * Wraps the failure of a nearby-intersections lookup in an immutable event object.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetCyclabilityIntersectionsFailedEvent {

    public final ClientFailure failure;

    public GetCyclabilityIntersectionsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
