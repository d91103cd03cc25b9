package fr.nornetor.views.map.events;

import fr.nornetor.core.itinerary.Itinerary;

import java.util.List;

/**
 * Itineraries to show on the map, to compare them.
 */
public class ShowItinerariesEvent
{
	public List<Itinerary> itineraries;

	public ShowItinerariesEvent(List<Itinerary> itineraries)
	{
		this.itineraries = itineraries;
	}
}
