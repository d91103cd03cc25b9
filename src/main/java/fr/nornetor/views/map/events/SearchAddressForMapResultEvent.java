package fr.nornetor.views.map.events;

import fr.nornetor.core.engine.GeoAddress;

/**
 * The address picked in a search opened from the map.
 */
public class SearchAddressForMapResultEvent
{
	public GeoAddress geoAddress;

	public SearchAddressForMapResultEvent(GeoAddress geoAddress)
	{
		this.geoAddress = geoAddress;
	}
}
