package fr.nornetor.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneCalls {
	/**
	 * ACTION_DIAL opens the dialer with the number, which needs no permission. With a null or
	 * empty number, nothing happens and no error is reported.
	 */
	public static void make(Context context, String phone) {
		if (!com.google.common.base.Strings.isNullOrEmpty(phone)) {
			Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(i);
		}
	}
}
