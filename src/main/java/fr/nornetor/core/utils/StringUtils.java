package fr.nornetor.core.utils;

public class StringUtils {

	/**
	 * Upper-cases the first character: "lyon" gives "Lyon".
	 */
	public static String capitalize(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		return value.substring(0, 1).toUpperCase() + value.substring(1);
	}
}
