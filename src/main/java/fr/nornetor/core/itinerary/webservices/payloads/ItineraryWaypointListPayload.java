/*
 * Turns each waypoint payload into a GeoAddress, keeping list order and size. The context is
 * passed on to each payload's own toGeoAddress, which does the conversion.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import fr.nornetor.core.engine.GeoAddress;

import java.util.ArrayList;
import java.util.List;

public class ItineraryWaypointListPayload extends ArrayList<ItineraryWaypointPayload> {

    public List<GeoAddress> toGeoAddresses(Context context) {
        List<GeoAddress> geoAddresses = new ArrayList<>(this.size());
        for (ItineraryWaypointPayload payload : this) {
            geoAddresses.add(payload.toGeoAddress(context));
        }
        return geoAddresses;
    }
}
