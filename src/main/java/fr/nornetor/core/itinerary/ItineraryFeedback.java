package fr.nornetor.core.itinerary;

/**
 * A user's remark about a computed route, as recorded by the server.
 */
public class ItineraryFeedback
{
    public String id;
    public String computedRouteId;
    public String description;
    public String email;

    @Override
    public String toString()
    {
        return "ItineraryFeedback{" +
                "id='" + id + '\'' +
                ", computedRouteId='" + computedRouteId + '\'' +
                ", description='" + description + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
