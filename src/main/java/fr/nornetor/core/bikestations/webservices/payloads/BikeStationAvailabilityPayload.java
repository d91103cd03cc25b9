/*
 * One station's availability as the server sends it; toBikeStationAvailability copies each field
 * into a BikeStationAvailability and parses the updated text into a DateTime.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;

public class BikeStationAvailabilityPayload {
    /**
     * The station's id, stored as idBikeStation.
     */
    public Long id;
    /**
     * Primitive ints, so a count missing from the response comes out as 0.
     */
    public int available_bikes;
    public int available_places;
    public BikeStation.Status status;
    public String updated;

    public BikeStationAvailability toBikeStationAvailability() {
        BikeStationAvailability availability = new BikeStationAvailability();
        availability.idBikeStation = id;
        availability.availableBikes = available_bikes;
        availability.availablePlaces = available_places;
        availability.status = status;
        availability.updated = DateTimePayload.toDateTime(updated);
        return availability;
    }
}
