package fr.nornetor.core.views.search.events;

import fr.nornetor.core.engine.GeoAddress;

/**
 * The address picked in a search opened for an itinerary step.
 */
public class SearchAddressResult {

    public final GeoAddress address;

    public SearchAddressResult(GeoAddress address) {
        this.address = address;
    }
}
