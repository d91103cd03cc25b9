package fr.nornetor.core.utils;

import org.joda.time.DateTime;

public class DateTimes {

	/**
	 * The time of day as "HH:mm", or an empty string for no date.
	 */
	public static String toHoursAndMinutes(DateTime dateTime) {
		return dateTime == null ? "" : dateTime.toString("HH:mm");
	}

	/**
	 * The time elapsed since the date, as Durations formats it ("5 min", "1 h 20 min").
	 */
	public static String toTimeSinceNow(DateTime dateTime) {
		return Durations.format((DateTime.now().getMillis() - dateTime.getMillis()) / 1000);
	}
}
