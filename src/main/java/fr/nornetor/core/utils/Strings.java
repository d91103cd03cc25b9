package fr.nornetor.core.utils;

import java.text.Normalizer;
import java.util.Locale;

public class Strings {

	/**
	 * Lower case without accents, for comparisons: "Vélo Côte" gives "velo cote". Null gives null.
	 */
	public static String normalize(String value) {
		if (value == null) {
			return null;
		}
		String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
		return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Splits a formatted value into its number and the text after it: "12.5 km" gives
	 * {"12.5", "km"}, "3 h" gives {"3", "h"}.
	 */
	public static String[] splitNumbersAndStrings(String value) {
		int end = 0;
		while (end < value.length() && (Character.isDigit(value.charAt(end)) || value.charAt(end) == '.' || value.charAt(end) == ',')) {
			end++;
		}
		return new String[]{value.substring(0, end), value.substring(end).trim()};
	}
}
