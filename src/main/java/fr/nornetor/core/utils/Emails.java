/*
 * Checks email syntax against the platform's address pattern, treating null as invalid.
 */
package fr.nornetor.core.utils;

import android.util.Patterns;

public class Emails {

	public static boolean isValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
