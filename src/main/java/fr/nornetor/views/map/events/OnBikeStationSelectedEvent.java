package fr.nornetor.views.map.events;

import fr.nornetor.core.bikestations.BikeStation;

/**
 * Carries the station, or only its id when the receiver must look it up.
 */
public class OnBikeStationSelectedEvent
{
	public BikeStation station;
	public String stationId;

	public OnBikeStationSelectedEvent(BikeStation station)
	{
		this.station = station;
	}

	public OnBikeStationSelectedEvent(String stationId)
	{
		this.stationId = stationId;
	}
}
