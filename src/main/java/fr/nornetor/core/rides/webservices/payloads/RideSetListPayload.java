/*
 * Holds the decoded ride set list and converts each item to a RideSet, keeping order and copying
 * the fields one to one.
 */
package fr.nornetor.core.rides.webservices.payloads;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.webservices.payloads.GeoMultiLineStringPayload;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.rides.RideSet;

import java.util.ArrayList;
import java.util.List;

public class RideSetListPayload extends ArrayList<RideSetListPayload.RideSetPayload> {

    public static class RideSetPayload {
        public long id;
        public String title;
        public String description;
        public IdList rides;
        public GeoMultiLineStringPayload geometry_condensed;
    }

    public List<RideSet> toRideSets() {
        List<RideSet> rideSets = new ArrayList<>(this.size());
        for (RideSetPayload payload : this) {
            RideSet rideSet = new RideSet();
            rideSet.id = payload.id;
            rideSet.title = payload.title;
            rideSet.description = payload.description;
            // The same IdList object is assigned, not a copy, so the payload and the model share
            // it.
            rideSet.rides = payload.rides;
            // A missing geometry becomes an empty GeoMultiLineString, so geometryCondensed is
            // never null.
            rideSet.geometryCondensed = payload.geometry_condensed != null ? payload.geometry_condensed.toGeoMultiLineString() : new GeoMultiLineString();
            rideSets.add(rideSet);
        }
        return rideSets;
    }
}
