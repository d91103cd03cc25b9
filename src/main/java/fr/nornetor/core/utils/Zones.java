package fr.nornetor.core.utils;

import android.content.Context;

import fr.nornetor.core.R;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;

/**
 * The area the running app serves. Its edges are the nornetor_zone_bounds resource: west, east,
 * north, south in degrees, in the order of the Bounds constructor.
 */
public class Zones {

	public static Bounds getBounds(Context context) {
		String[] edges = context.getResources().getStringArray(R.array.nornetor_zone_bounds);
		return new Bounds(Double.parseDouble(edges[0]), Double.parseDouble(edges[1]), Double.parseDouble(edges[2]), Double.parseDouble(edges[3]));
	}

	public static GeoAddress getCenter(Context context) {
		return new GeoAddress(getBounds(context).getCenter());
	}
}
