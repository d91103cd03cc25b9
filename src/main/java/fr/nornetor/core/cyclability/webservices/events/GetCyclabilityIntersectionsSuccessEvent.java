/*
 * Carries the intersections found by a successful nearby lookup, as given to the constructor.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.cyclability.CyclabilityIntersection;

import java.util.List;

public class GetCyclabilityIntersectionsSuccessEvent {

    public final List<CyclabilityIntersection> intersections;

    public GetCyclabilityIntersectionsSuccessEvent(List<CyclabilityIntersection> intersections) {
        this.intersections = intersections;
    }
}
