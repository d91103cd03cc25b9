/*
 * Request body for computing an itinerary, built from a domain ItineraryRequest by
 * fromItineraryRequest. Each waypoint is converted with ItineraryWaypointPayload.fromGeoAddress.
 * Dates are formatted by DateTimePayload, and bike details are converted by their own payload
 * factory.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItineraryTransportMode;

import java.util.List;

public class ItineraryRequestPayload {

    public String datetimeOfArrival;
    public String datetimeOfDeparture;
    public ItineraryWaypointListPayload waypoints;
    public List<ItineraryTransportMode> transportModes;
    public ItineraryRequestBikeDetailsPayload bikeDetails;

    public static ItineraryRequestPayload fromItineraryRequest(Context context, ItineraryRequest itineraryRequest) {
        ItineraryRequestPayload itineraryRequestPayload = new ItineraryRequestPayload();
        // The waypoint list is always created, so a request with null waypoints yields an empty
        // list rather than null.
        itineraryRequestPayload.waypoints = new ItineraryWaypointListPayload();

        if(itineraryRequest.waypoints != null) {
            for (GeoAddress address : itineraryRequest.waypoints) {
                itineraryRequestPayload.waypoints.add(ItineraryWaypointPayload.fromGeoAddress(context,address));
            }
        }


        itineraryRequestPayload.datetimeOfArrival = DateTimePayload.fromDateTime(itineraryRequest.datetimeOfArrival);
        itineraryRequestPayload.datetimeOfDeparture = DateTimePayload.fromDateTime(itineraryRequest.datetimeOfDeparture);


        // This assigns the request's own list object rather than a converted copy, so later
        // changes to that list show up in the payload.
        itineraryRequestPayload.transportModes = itineraryRequest.transportModes;
        itineraryRequestPayload.bikeDetails = ItineraryRequestBikeDetailsPayload.fromItineraryRequestBikeDetails(itineraryRequest.bikeDetails);

        return itineraryRequestPayload;

    }

    @Override
    public String toString() {
        return "ItineraryRequestPayload{" +
                "datetimeOfArrival='" + datetimeOfArrival + '\'' +
                ", datetimeOfDeparture='" + datetimeOfDeparture + '\'' +
                ", waypoints=" + waypoints +
                ", transportModes=" + transportModes +
                ", bikeDetails=" + bikeDetails +
                '}';
    }
}
