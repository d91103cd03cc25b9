/*
 * Carries a selected Poi; the mode stack reposts it when going back.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.pois.Poi;

public class OnPoiSelectedEvent
{
	public Poi poi;

	public OnPoiSelectedEvent(Poi poi)
	{
		this.poi = poi;
	}
}
