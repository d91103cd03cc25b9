/*
 * Estimates travel times for itinerary sections and keeps the itineraries whose start or end lies
 * near a location. The time helpers chain from section to bike profile to a plain speed, picking a
 * speed per transport mode: bike settings, 5 for pedestrians, 20 otherwise.
 */
package fr.nornetor.core.utils;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;

import java.util.ArrayList;
import java.util.List;

public class Itineraries {
	public static long getTimeToTravel(double distance, ItinerarySection section) {
		if (section.transportMode == ItineraryTransportMode.BIKE)
			return getTimeToTravel(distance, section.bikeDetails.profile, section.bikeDetails.averageSpeed);
		else if (section.transportMode == ItineraryTransportMode.PEDESTRIAN)
			return getTimeToTravel(distance, 5.0);
		else
			return getTimeToTravel(distance, 20.0);
	}

	/**
	 * Divides distance by speed turned into per-second units: with metres and km/h the result is
	 * seconds, rounded up, e.g. 1000 at 18 gives 1000 / 5.0 = 200.
	 */
	public static long getTimeToTravel(double distance, double speed) {
		return (long) Math.ceil(distance / (speed * 1000.0 / 3600.0));
	}

	/**
	 * A positive averageSpeed wins; otherwise the profile's average speed, or 16 when there is no
	 * profile.
	 */
	public static long getTimeToTravel(double distance, ItineraryBikeProfile profile, int averageSpeed) {
		if (averageSpeed > 0) {
			return getTimeToTravel(distance, averageSpeed);
		} else {
			double speed;
			if (profile != null)
				speed = profile.getAverageSpeed();
			else
				speed = 16;
			return getTimeToTravel(distance, speed);
		}
	}

	/**
	 * A null location yields an empty list. Each itinerary is added once, when its start, or
	 * failing that its end, is strictly closer than maxDistance; null endpoints are skipped.
	 */
	public static List<Itinerary> getNearestItinerariesFromLocationToStartOrEnd(List<Itinerary> itineraries, GeoPoint location, int maxDistance) {
		List<Itinerary> nearestItineraries;

		if (location == null) {
			nearestItineraries = new ArrayList<>();
		} else {
			nearestItineraries = new ArrayList<>();
			for (Itinerary itinerary : itineraries) {
				GeoPoint geoPointStart = itinerary.getStart().toGeoPoint();
				GeoPoint geoPointEnd = itinerary.getEnd().toGeoPoint();

				if (geoPointStart != null && geoPointStart.distanceTo(location) < maxDistance) {
					nearestItineraries.add(itinerary);
				} else if (geoPointEnd != null && geoPointEnd.distanceTo(location) < maxDistance) {
					nearestItineraries.add(itinerary);
				}
			}
		}
		return nearestItineraries;
	}
}
