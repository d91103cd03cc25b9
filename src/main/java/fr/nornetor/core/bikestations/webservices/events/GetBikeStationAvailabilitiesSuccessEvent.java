/*
 * Carries the converted availabilities from a successful request for several stations.
 */
package fr.nornetor.core.bikestations.webservices.events;

import fr.nornetor.core.bikestations.BikeStationAvailability;

import java.util.List;

public class GetBikeStationAvailabilitiesSuccessEvent {

    /**
     * Stored as passed, not copied.
     */
    public final List<BikeStationAvailability> availabilities;

    public GetBikeStationAvailabilitiesSuccessEvent(List<BikeStationAvailability> availabilities) {
        this.availabilities = availabilities;
    }
}
