/*
 * Pins NavigationZooms.fromDistance at its thresholds: 19 below 50 m, then one level less at 50,
 * 100 and 250 m.
 */
package fr.nornetor.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NavigationZoomsTest {

	@Test
	public void closerInstructionsZoomCloserAtEachThreshold() {
		assertEquals(19, NavigationZooms.fromDistance(49));
		assertEquals(18, NavigationZooms.fromDistance(50));
		assertEquals(17, NavigationZooms.fromDistance(100));
		assertEquals(16, NavigationZooms.fromDistance(250));
	}
}
