package fr.nornetor.core.utils;

import android.content.Context;

import java.util.Locale;

import fr.nornetor.core.R;
import fr.nornetor.core.engine.Bounds;

/**
 * The other areas an app exists for, each with its own app in the store. The region the running
 * app serves is named by the nornetor_url_region resource.
 */
public enum Zone {
	CAEN("Caen", new Bounds(-0.45, -0.28, 49.23, 49.13)),
	LYON("Lyon", new Bounds(4.75, 4.95, 45.81, 45.70)),
	NANTES("Nantes", new Bounds(-1.65, -1.47, 47.29, 47.17)),
	PARIS("Paris", new Bounds(2.22, 2.47, 48.91, 48.81)),
	RENNES("Rennes", new Bounds(-1.77, -1.60, 48.15, 48.07)),
	TOULOUSE("Toulouse", new Bounds(1.35, 1.52, 43.67, 43.53)),
	TOURAINE("Touraine", new Bounds(0.60, 0.80, 47.45, 47.33));

	private final String label;
	private final Bounds bounds;

	Zone(String label, Bounds bounds) {
		this.label = label;
		this.bounds = bounds;
	}

	/**
	 * Tests if the centre of the given map bounds lies in this zone. The zone of the running app
	 * never matches, as there is no other app to offer for it.
	 */
	public boolean contains(Context context, Bounds mapBounds) {
		return mapBounds != null && this != fromRegion(context) && bounds.contains(mapBounds.getMidLongitude(), mapBounds.getMidLatitude());
	}

	/**
	 * The zone name is a place name, the same in every language.
	 */
	public String toReadableString(Context context) {
		return label;
	}

	/**
	 * @return the package name of the app of this zone
	 */
	public String toPackage() {
		return "fr.nornetor." + name().toLowerCase(Locale.ROOT);
	}

	/**
	 * @return the zone the running app serves, or null when nornetor_url_region names none of
	 * these
	 */
	private static Zone fromRegion(Context context) {
		String region = context.getString(R.string.nornetor_url_region);
		for (Zone zone : values()) {
			if (zone.name().equalsIgnoreCase(region)) {
				return zone;
			}
		}
		return null;
	}
}
