/*
 * Carries the streets found by a successful nearby lookup, as given to the constructor.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.cyclability.CyclabilityStreet;

import java.util.List;

public class GetCyclabilityStreetsSuccessEvent {

    public final List<CyclabilityStreet> streets;

    public GetCyclabilityStreetsSuccessEvent(List<CyclabilityStreet> streets) {
        this.streets = streets;
    }
}
