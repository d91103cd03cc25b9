/*
 * Event carrying the id of the saved itinerary to delete.
 */
package fr.nornetor.views.events;

public class DeleteSavedItineraryEvent {

    public final String savedItineraryId;

    public DeleteSavedItineraryEvent(String savedItineraryId) {
        this.savedItineraryId = savedItineraryId;
    }
}
