/*
 * Holds the feedback the server recorded after a successful submission, set once in the
 * constructor.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.itinerary.ItineraryFeedback;

public class SendItineraryFeedbackSuccessEvent {

    public final ItineraryFeedback feedback;

    public SendItineraryFeedbackSuccessEvent(ItineraryFeedback feedback) {
        this.feedback = feedback;
    }
}
