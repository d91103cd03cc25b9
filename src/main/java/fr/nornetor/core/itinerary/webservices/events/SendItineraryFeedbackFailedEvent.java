/*
 * Holds the client failure of a failed feedback submission, fixed at construction.
 */
package fr.nornetor.core.itinerary.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class SendItineraryFeedbackFailedEvent {

    public final ClientFailure failure;

    public SendItineraryFeedbackFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
