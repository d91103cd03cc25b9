/*
 * Carries a selected ride; the mode stack reposts it when going back.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.rides.Ride;

public class OnRideSelectedEvent
{
	public Ride ride;

	public OnRideSelectedEvent(Ride ride)
	{
		this.ride = ride;
	}
}
