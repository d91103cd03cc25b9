package fr.nornetor.views.map.events;

import fr.nornetor.core.engine.GeoPoint;

/**
 * A point of the selected itinerary (a step or an altimetry point) to show on the map.
 */
public class ShowItineraryInstructionEvent
{
	public GeoPoint geoPoint;

	public ShowItineraryInstructionEvent(GeoPoint geoPoint)
	{
		this.geoPoint = geoPoint;
	}
}
