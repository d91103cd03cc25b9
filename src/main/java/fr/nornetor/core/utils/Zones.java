package fr.nornetor.core.utils;

import android.content.Context;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;

/**
 * The area of the running app, the zone named by the nornetor_url_region resource.
 */
public class Zones {

	/**
	 * @throws IllegalStateException when nornetor_url_region names no Zone
	 */
	private static Zone getZone(Context context) {
		Zone zone = Zone.fromRegion(context);
		if (zone == null) {
			throw new IllegalStateException("nornetor_url_region names no zone");
		}
		return zone;
	}

	public static Bounds getBounds(Context context) {
		return new Bounds(getZone(context).getBounds());
	}

	public static GeoAddress getCenter(Context context) {
		return new GeoAddress(getZone(context).getBounds().getCenter());
	}
}
