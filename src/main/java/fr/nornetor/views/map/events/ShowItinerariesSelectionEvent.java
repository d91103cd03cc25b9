package fr.nornetor.views.map.events;

import fr.nornetor.core.itinerary.Itinerary;

/**
 * The itinerary now selected among those shown, with its position in their list.
 */
public class ShowItinerariesSelectionEvent
{
	public int position;
	public Itinerary itinerary;

	public ShowItinerariesSelectionEvent(int position, Itinerary itinerary)
	{
		this.position = position;
		this.itinerary = itinerary;
	}
}
