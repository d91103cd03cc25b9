package fr.nornetor.core.utils;

import java.util.Locale;

public class Distances {

	/**
	 * Meters under 1 km ("850 m"), else kilometers with one decimal ("1.2 km", "12.0 km").
	 */
	public static String format(double meters) {
		return format(meters, false);
	}

	/**
	 * With rounded set, kilometers are whole ("12 km"); meters are always whole.
	 */
	public static String format(double meters, boolean rounded) {
		if (Math.abs(meters) < 1000) {
			return Math.round(meters) + " m";
		}
		if (rounded) {
			return Math.round(meters / 1000) + " km";
		}
		return String.format(Locale.getDefault(), "%.1f km", meters / 1000);
	}
}
