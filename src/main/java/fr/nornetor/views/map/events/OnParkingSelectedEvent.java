/*
 * Carries a selected parking; the only constructor leaves parkingId null unless set directly.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.parkings.BikeParking;

public class OnParkingSelectedEvent
{
	public BikeParking parking;
	public String parkingId;

	public OnParkingSelectedEvent(BikeParking parking)
	{
		this.parking = parking;
	}
}
