/*
 * Closes the on-screen keyboard through the input method service, using the window token of
 * whichever view holds focus.
 */
package fr.nornetor.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * Hides the soft keyboard from the activity's focused view, if any.
	 */
	public static void hide(Activity activity) {
		if (activity == null) {
			return;
		}
		// With no focused view there is no window token to pass, so nothing is hidden.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
