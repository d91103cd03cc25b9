/*
 * Gson-mapped form of an itinerary returned by the server, turned into the domain Itinerary by
 * toItinerary. fromString parses a JSON string with the shared GsonBuilders instance and converts
 * it in one step. The nested distance, waypoint and section payloads convert themselves using the
 * same Context.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import com.google.common.base.Strings;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryTitle;
import fr.nornetor.core.itinerary.ItineraryType;

public class ItineraryPayload {

    public String id;
    public String computedRouteId;
    public String estimatedDatetimeOfArrival;
    public String estimatedDatetimeOfDeparture;
    public ItineraryTitle title;
    public int duration;
    public ItinerarySectionListPayload sections;
    public String description;
    public ItineraryWaypointListPayload waypoints;
    public ItineraryDistancesPayload distances;
    public int order;
    public ItineraryType type;

    @Override
    public String toString() {
        return "ItineraryPayload{" +
                "computedRouteId='" + computedRouteId + '\'' +
                ", eta='" + estimatedDatetimeOfArrival + '\'' +
                ", etd='" + estimatedDatetimeOfDeparture + '\'' +
                ", title=" + title +
                ", duration=" + duration +
                ", distances=" + distances +
                ", waypoints=" + waypoints +
                ", sections=" + sections +
                ", order=" + order +
                '}';
    }

    /**
     * How the id is mapped depends on computedRouteId. If it is null or empty, the payload's id
     * becomes the computed route id and itinerary.id stays unset; otherwise both values are copied
     * as they are. Example: id "a" with no computedRouteId gives computedRouteId "a" and no id.
     */
    public Itinerary toItinerary(Context context) {
        Itinerary itinerary = new Itinerary();
        if(Strings.isNullOrEmpty(computedRouteId)) {
            itinerary.computedRouteId = this.id;
        } else {
            itinerary.id = this.id;
            itinerary.computedRouteId = this.computedRouteId;
        }

        itinerary.estimatedDatetimeOfArrival = DateTimePayload.toDateTime(this.estimatedDatetimeOfArrival);
        itinerary.estimatedDatetimeOfDeparture = DateTimePayload.toDateTime(this.estimatedDatetimeOfDeparture);
        itinerary.duration = this.duration;
        itinerary.title = this.title;
        itinerary.type = this.type;
        itinerary.description = this.description;
        // distances, waypoints and sections are dereferenced without null checks, so the parsed
        // JSON must contain all three.
        itinerary.distances = this.distances.toItineraryDistances(context);
        itinerary.waypoints = this.waypoints.toGeoAddresses(context);
        itinerary.sections = this.sections.toItinerarySections(context);
        return itinerary;
    }

    public static Itinerary fromString(Context context, String itineraryPayload) {
        // Parsing and conversion happen together, and callers receive the domain Itinerary rather
        // than the payload.
        ItineraryPayload payload = GsonBuilders.getInstance().fromJson(itineraryPayload, ItineraryPayload.class);
        return payload.toItinerary(context);
    }


}
