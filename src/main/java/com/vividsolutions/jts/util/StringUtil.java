package com.vividsolutions.jts.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * String utility functions.
 *
 */
public class StringUtil {

	/**
	 * The line separator string for this system
	 */
	public static final String NEWLINE = System.getProperty("line.separator");

	/**
	 * Keeps at most one fractional digit and drops a trailing zero, so 3.14159 gives "3.1" and 2.0
	 * gives "2".
	 */
	private static java.text.NumberFormat decimalFormat = new java.text.DecimalFormat("0.#");

	public StringUtil() {
	}
	/**
	 * Converts a double-precision to a decimal representation.  Uses the Java
	 * locale's decimal separator.  Provides a considerably smaller string
	 * representation of the double than using {@link java.lang.Double#toString(double)}.
	 *
	 * @param d the double
	 * @return the double converted to a decimal representation
	 */
	public static String toString(double d) {
		return decimalFormat.format(d);
	}
}
