/*
 * Rounds half up to a multiple of increment: 14 by 10 gives 10, 15 gives 20.
 */
package fr.nornetor.core.utils;

public class Numbers {
	public static long roundToNearest(long value, long increment) {
		return increment * ((value + increment / 2) / increment);
	}
}
