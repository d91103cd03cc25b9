package fr.nornetor.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

public class PhoneCalls {
	/**
	 * ACTION_CALL dials directly. Without CALL_PHONE, or with a null or empty number, nothing
	 * happens and no error is reported.
	 */
	public static void make(Context context, String phone) {
		if (!com.google.common.base.Strings.isNullOrEmpty(phone)) {
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				context.startActivity(i);
			}
		}
	}
}
