/*
 * Array of station payloads; toBikeStations maps each to a BikeStation in the same order, with the
 * result list sized to the array up front.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.BikeStation;

import java.util.ArrayList;
import java.util.List;

public class BikeStationListPayload extends ArrayList<BikeStationPayload> {

    public List<BikeStation> toBikeStations() {
        List<BikeStation> stations = new ArrayList<>(this.size());
        for (BikeStationPayload payload : this) {
            stations.add(payload.toBikeStation());
        }
        return stations;
    }
}
