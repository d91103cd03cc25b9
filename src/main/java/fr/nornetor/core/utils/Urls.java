package fr.nornetor.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Urls {

	/**
	 * Opens the url with whatever app handles it (browser, mail client for mailto: and so on).
	 */
	public static void goTo(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ExceptionsHandler.handle(e);
		}
	}
}
