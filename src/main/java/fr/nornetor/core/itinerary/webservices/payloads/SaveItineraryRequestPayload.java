package fr.nornetor.core.itinerary.webservices.payloads;

/**
 * Body of a save: the computed route to keep, a description and the waypoints with their titles.
 */
public class SaveItineraryRequestPayload {
    public String computedRouteId;
    public String description;
    public ItineraryWaypointListPayload waypoints;

    @Override
    public String toString() {
        return "SaveItineraryRequestPayload{" +
                "computedRouteId='" + computedRouteId + '\'' +
                ", description='" + description + '\'' +
                ", waypoints=" + waypoints +
                '}';
    }
}
