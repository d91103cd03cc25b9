/*
 * Carries the station whose availability a single request returned.
 */
package fr.nornetor.core.bikestations.webservices.events;

import fr.nornetor.core.bikestations.BikeStation;

public class GetBikeStationAvailabilitySuccessEvent {

    public final BikeStation station;

    public GetBikeStationAvailabilitySuccessEvent(BikeStation station) {
        this.station = station;
    }
}
