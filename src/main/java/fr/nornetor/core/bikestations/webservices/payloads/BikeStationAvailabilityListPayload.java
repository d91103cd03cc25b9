/*
 * Read from a JSON array of availability payloads; toBikeStationAvailabilities converts them one
 * by one in order, and an empty array gives an empty list.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.BikeStationAvailability;

import java.util.ArrayList;
import java.util.List;

public class BikeStationAvailabilityListPayload extends ArrayList<BikeStationAvailabilityPayload> {

    public List<BikeStationAvailability> toBikeStationAvailabilities() {
        List<BikeStationAvailability> availabilities = new ArrayList<>(this.size());
        for (BikeStationAvailabilityPayload payload : this) {
            availabilities.add(payload.toBikeStationAvailability());
        }
        return availabilities;
    }
}
