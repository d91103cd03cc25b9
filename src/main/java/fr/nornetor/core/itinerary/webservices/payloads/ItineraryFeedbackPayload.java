/*
 * Carries a feedback record in the server's field naming and turns it into an ItineraryFeedback,
 * copying each of the four fields.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import fr.nornetor.core.itinerary.ItineraryFeedback;

public class ItineraryFeedbackPayload {
    public String id;
    /**
     * Becomes computedRouteId in toItineraryFeedback.
     */
    public String computed_route_id;
    public String description;
    public String email;

    public ItineraryFeedback toItineraryFeedback() {
        ItineraryFeedback feedback = new ItineraryFeedback();
        feedback.id = id;
        feedback.computedRouteId = computed_route_id;
        feedback.description = description;
        feedback.email = email;
        return feedback;
    }

    @Override
    public String toString() {
        // email is left out of this text, unlike the other fields.
        return "ItineraryFeedbackPayload{" +
                "id='" + id + '\'' +
                ", computed_route_id='" + computed_route_id + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
