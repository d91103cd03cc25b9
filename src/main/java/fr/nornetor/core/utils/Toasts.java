/*
 * Shows messages as toasts, from a string resource id or from text. show and ok stay up briefly,
 * warn and error stay longer, and showMessageWithIcon builds its own view.
 */
package fr.nornetor.core.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasts {

	public static void show(Context context, int stringId) {
		// Resolves the id to text first, then uses the String overload.
		show(context, context.getString(stringId));
	}

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void ok(Context context, int stringId) {
		show(context, stringId);
	}

	public static void warn(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
	}

	public static void error(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
	}

	/**
	 * The message with the drawable on its left.
	 */
	public static void showMessageWithIcon(Context context, int stringId, int drawableId) {
		// A plain TextView replaces the default toast layout, and vertical centring lines the text
		// up with the icon.
		TextView text = new TextView(context);
		text.setText(stringId);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		// A toast made with the constructor has no view of its own, so setView must come before
		// show.
		Toast toast = new Toast(context);
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
