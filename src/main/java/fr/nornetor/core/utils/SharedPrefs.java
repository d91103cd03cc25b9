package fr.nornetor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;

import java.lang.reflect.Type;

/**
 * Typed access to the app's preferences file, named by app. A missing key reads as false, 0 or
 * null. Subclasses set app and the reset flags in their static initializer.
 */
public class SharedPrefs {

	protected static boolean resetAtLaunch = false;
	protected static boolean resetAtVersion = false;
	protected static String app = "app";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(app, Context.MODE_PRIVATE);
	}

	/**
	 * True at every launch when resetAtLaunch is set, or once per version when resetAtVersion is
	 * set (the version that asked is then recorded).
	 */
	protected static boolean shouldReset(Context context, String version) {
		if (resetAtLaunch) {
			return true;
		}
		if (resetAtVersion && !version.equals(getString(context, "reset_version"))) {
			editString(context, "reset_version", version);
			return true;
		}
		return false;
	}

	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void editBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void editInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public static long getLong(Context context, String key) {
		return getPreferences(context).getLong(key, 0L);
	}

	public static void editLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).apply();
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void editString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Objects are kept as JSON; a null object removes the key.
	 */
	public static void editObject(Context context, String key, Object value) {
		if (value == null) {
			getPreferences(context).edit().remove(key).apply();
		} else {
			editString(context, key, GsonBuilders.getInstance().toJson(value));
		}
	}

	public static <T> T getObject(Context context, String key, Class<T> type) {
		String json = getString(context, key);
		return json == null ? null : GsonBuilders.getInstance().fromJson(json, type);
	}

	public static Object getObject(Context context, String key, Type type) {
		String json = getString(context, key);
		return json == null ? null : GsonBuilders.getInstance().fromJson(json, type);
	}
}
