/*
 * Checks the text Distances and Durations produce, and how Strings.splitNumbersAndStrings cuts it
 * into a number and a unit. The default locale is set to US around each test, so decimals use a
 * dot, and it is put back afterwards.
 */
package fr.nornetor.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DistancesDurationsTest {

	private Locale locale;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	@Test
	public void distancesAreInMetersUnderOneKilometerElseInKilometers() {
		assertEquals("850 m", Distances.format(850.4));
		// 1234 m shows one decimal, 1.2 km; with the true flag, 12345 m loses the decimal and
		// shows 12 km.
		assertEquals("1.2 km", Distances.format(1234));
		assertEquals("12 km", Distances.format(12345, true));
		assertEquals("999 m", Distances.format(999, true));
	}

	@Test
	public void durationsAreInMinutesUnderOneHourElseInHoursAndMinutes() {
		assertEquals("0 min", Durations.format(29));
		assertEquals("45 min", Durations.format(45 * 60));
		// 3900 s is 1 h 5 min, with the minutes padded to two digits.
		assertEquals("1 h 05 min", Durations.format(3900));
		// With true the minutes are dropped: 8200 s, which is 2 h 16 min, shows as 2 h.
		assertEquals("2 h", Durations.format(2 * 3600 + 1000, true));
		assertEquals("59 min", Durations.format(59 * 60, true));
	}

	@Test
	public void formattedValuesSplitIntoNumberAndUnit() {
		// Without the flag, 12345 m keeps one decimal, 12.3 km.
		assertArrayEquals(new String[]{"12.3", "km"}, Strings.splitNumbersAndStrings(Distances.format(12345)));
		assertArrayEquals(new String[]{"2", "h"}, Strings.splitNumbersAndStrings(Durations.format(7200, true)));
	}
}
