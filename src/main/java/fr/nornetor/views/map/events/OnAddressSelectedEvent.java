/*
 * Carries a selected address; the mode stack reposts it when going back.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.engine.GeoAddress;

public class OnAddressSelectedEvent
{
	public GeoAddress geoAddress;

	public OnAddressSelectedEvent(GeoAddress geoAddress)
	{
		this.geoAddress = geoAddress;
	}
}
