/*
 * Maps a distance to a zoom level: under 50 gives 19, under 100 18, under 250 17, else 16.
 */
package fr.nornetor.core.utils;

public class NavigationZooms {

	public static int fromDistance(double distance) {
		int zoomLevel;

		if (distance < 50) {
			zoomLevel = 19;
		} else if (distance < 100) {
			zoomLevel = 18;
		} else if (distance < 250) {
			zoomLevel = 17;
		} else {
			zoomLevel = 16;
		}

		return zoomLevel;
	}
}
