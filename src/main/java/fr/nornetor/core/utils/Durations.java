package fr.nornetor.core.utils;

import java.util.Locale;

public class Durations {

	/**
	 * Seconds as minutes under an hour ("12 min"), else hours and minutes ("1 h 05 min"). Minutes
	 * are rounded; anything under 30 s gives "0 min".
	 */
	public static String format(long seconds) {
		return format(seconds, false);
	}

	/**
	 * With rounded set, durations of an hour or more keep the hours only, rounded ("2 h").
	 */
	public static String format(long seconds, boolean rounded) {
		long minutes = Math.round(seconds / 60.0);
		if (minutes < 60) {
			return minutes + " min";
		}
		if (rounded) {
			return Math.round(minutes / 60.0) + " h";
		}
		return String.format(Locale.getDefault(), "%d h %02d min", minutes / 60, minutes % 60);
	}
}
