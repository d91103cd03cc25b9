/*
 * Contract for loading saved itineraries, reporting the end of each load through a listener, plus
 * dirty, availability and ready-flag queries.
 */
package fr.nornetor.core.itinerary.managers;

public interface SavedItineraryManager {

	public void firstLaunch(SavedItineraryManagerListener listener);

	public void load(SavedItineraryManagerListener listener);

	public boolean isDirty();

	public boolean isAvailable();

	public void setAsReady();

	public interface SavedItineraryManagerListener {
		public void onSavedItineraryLoaded();
	}
}
