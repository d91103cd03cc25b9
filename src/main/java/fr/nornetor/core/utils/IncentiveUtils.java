/*
 * Decides at each launch whether to show this version's changelog or a rate-the-app popup, and
 * builds share intents for the app, points of interest, addresses, bike parkings and itineraries.
 * Every decision is kept in SharedPrefs across launches, so the order of reads and writes matters:
 * doLaunch asks shouldShowChangeLog first and only reaches shouldShowRateApp, which itself updates
 * launch counters, when no changelog is due. Each share method loads an HTML template from assets,
 * fills its placeholders, flattens it with Html.fromHtml and wraps it in the shared header and
 * footer inside an ACTION_SEND chooser.
 */
package fr.nornetor.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.pois.Poi;

public class IncentiveUtils {
	/**
	 * On first install the flag and both per-version keys are set, so neither the update notice
	 * nor this version's changelog appears on the next launch. Later launches show at most one
	 * dialog, and a new version's changelog wins over the rate popup. The context is cast to
	 * Activity for the popup, so callers must pass an Activity.
	 */
	public static void doLaunch(Context context, Analytics analytics) {
		if (isFirstInstall(context)) { // Première fois que l'on lance l'application
			Logs.info(IncentiveUtils.class, "This is the first install");
			SharedPrefs.editBoolean(context, "application_first_install", true);
			SharedPrefs.editBoolean(context, "show_version_update_" + AppUtils.getVersion(context), true);
			SharedPrefs.editBoolean(context, "changelog_" + AppUtils.getVersion(context), true);
		} else if (AppFeature.INCENTIVE_STARTUP_POPUP.isAvailable(context)) {
			if (shouldShowChangeLog(context)) {
				Dialogs.showChangeLog(context);
				// Marking the changelog as seen right after showing it means it appears once per
				// version; a new version gives a new key and shows it again.
				SharedPrefs.editBoolean(context, "changelog_" + AppUtils.getVersion(context), true);
			} else if (shouldShowRateApp(context)) {
				showLaunchIncent((Activity) context, analytics);
			}
		}
	}

	public static boolean isFirstInstall(Context context) {
		return !SharedPrefs.getBoolean(context, "application_first_install");
	}

	public static boolean shouldShowChangeLog(Context context) {
		return !SharedPrefs.getBoolean(context, "changelog_" + AppUtils.getVersion(context));
	}

	/**
	 * Not a pure check: unless the user opted out, each call writes prefs. The very first call
	 * sets rate_firsttime and returns true at once. Later calls bump rate_launchcount, store now
	 * if no date is stored, and return true once 18 hours have passed since rate_datelastlaunch;
	 * showLaunchIncent resets that date, so the popup returns at most every 18 hours.
	 */
	public static boolean shouldShowRateApp(Context context) {
		boolean shouldShowIncent = false;
		if (SharedPrefs.getBoolean(context, "rate_dontshowagain") == false) {
			if (SharedPrefs.getBoolean(context, "rate_firsttime") == false) {
				SharedPrefs.editBoolean(context, "rate_firsttime", true);
				shouldShowIncent = true;
			} else {
				int launchCount = SharedPrefs.getInt(context, "rate_launchcount");

				// A missing or reset count (0 or below) restarts at 1; otherwise it grows by one,
				// e.g. 3 becomes 4.
				if (launchCount <= 0)
					launchCount = 1;
				else
					launchCount++;

				SharedPrefs.editInt(context, "rate_launchcount", launchCount);
				Long dateLastLaunch = SharedPrefs.getLong(context, "rate_datelastlaunch");

				// With no stored date, now is stored, so the popup waits a full 18 hours from this
				// launch.
				if (dateLastLaunch <= 0) {
					dateLastLaunch = System.currentTimeMillis();
					SharedPrefs.editLong(context, "rate_datelastlaunch", dateLastLaunch);
				}

				if (launchCount >= 1) {
					// 18 * 60 * 60 * 1000 = 64,800,000 ms, 18 hours; it fits in an int before
					// being added to the long date.
					if (System.currentTimeMillis() >= dateLastLaunch + (18 * 60 * 60 * 1000)) {
						shouldShowIncent = true;
					}
				}
			}
		}
		return shouldShowIncent;
	}

	/**
	 * Each button logs a click to analytics before rating or sharing. Showing the dialog restarts
	 * the 18-hour wait and the launch count read by shouldShowRateApp, whatever the user then
	 * picks.
	 */
	public static void showLaunchIncent(final Activity activity, final Analytics analytics) {
		MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(R.layout.dialog_rate_app, true).positiveText(R.string.yes_rate).neutralText(R.string.share).theme(Theme.LIGHT)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						analytics.click("StartPopupRate");
						launchRate(activity);
						dialog.dismiss();
						super.onPositive(dialog);
					}

					@Override
					public void onNeutral(MaterialDialog dialog) {
						super.onNeutral(dialog);
						analytics.click("StartPopupShare");
						launchShare(activity);
						dialog.dismiss();
					}
				}).build();


		// Any change to the checkbox, checked or not, is saved as rate_dontshowagain and closes
		// the dialog, so only the first toggle in a showing is stored.
		CheckBox checkboxDontShowAgain = (CheckBox) dialog.getCustomView().findViewById(R.id.cbDontShowAgain);
		checkboxDontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPrefs.editBoolean(activity, "rate_dontshowagain", isChecked);
				dialog.dismiss();
			}
		});

		dialog.show();

		SharedPrefs.editLong(activity, "rate_datelastlaunch", System.currentTimeMillis());
		SharedPrefs.editInt(activity, "rate_launchcount", 0);
	}

	public static void launchRate(Context context) {
		AppUtils.goToStore(context, AppUtils.getPackage(context));
	}

	public static void launchFeedback(Context context) {
		Urls.goTo(context, context.getString(R.string.mail_address));
	}

	/**
	 * The launcher icon is decoded and inserted into MediaStore images, and the returned string is
	 * parsed as the attached stream URI. Any exception, from the asset read to the chooser launch,
	 * is printed and the share is dropped.
	 */
	public static void launchShare(Context context) {
		try {
			String text = Assets.getAsString(context, "html/share_app.html");
			text = text.replace("[APP_NAME]", AppUtils.getAppName(context));
			// Html.fromHtml strips the template's markup, so the body is plain text; the header
			// and footer are appended afterwards as read.
			text = Html.fromHtml(text).toString();

			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
			String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, AppUtils.getAppName(context), null);

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/html");
			i.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(context));
			i.putExtra(Intent.EXTRA_TEXT, getShareHeader(context) + text + getShareFooter(context));
			i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
			context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null POI field is replaced with empty text.
	 */
	public static void launchSharePoi(Context context, Poi poi) {
		try {
			String text = Assets.getAsString(context, "html/share_poi.html");
			text = text.replace("[POI_NAME]", Strings.nullToEmpty(poi.title));
			text = text.replace("[POI_STREET]", Strings.nullToEmpty(poi.address));
			text = text.replace("[POI_CITY]", Strings.nullToEmpty(poi.city));
			text = text.replace("[POI_DESCRIPTION]", Strings.nullToEmpty(poi.description));
			text = text.replace("[POI_EMAIL]", Strings.nullToEmpty(poi.email));
			text = text.replace("[POI_PHONE]", Strings.nullToEmpty(poi.phone));
			text = text.replace("[POI_SITE]", Strings.nullToEmpty(poi.web));
			text = Html.fromHtml(text).toString();

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/html");
			i.putExtra(Intent.EXTRA_SUBJECT, poi.title);
			i.putExtra(Intent.EXTRA_TEXT, getShareHeader(context) + text + getShareFooter(context));

			context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing for a null address; the address string fills [ADDRESS] and also serves as the
	 * subject.
	 */
	public static void launchShareAddress(Context context, GeoAddress address) {
		if (address != null) {
			try {
				String text = Assets.getAsString(context, "html/share_address.html");
				text = text.replace("[ADDRESS]", address.getAddress());
				text = Html.fromHtml(text).toString();

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_SUBJECT, address.getAddress());
				i.putExtra(Intent.EXTRA_TEXT, getShareHeader(context) + text + getShareFooter(context));
				context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only parkingAddress is checked for null; the capacity line is the localized label, then " :
	 * ", then parking.capacity, e.g. "<label> : 12".
	 */
	public static void launchShareParking(Context context, BikeParking parking, String parkingAddress) {
		if (parkingAddress != null) {
			try {
				String text = Assets.getAsString(context, "html/share_parking.html");
				text = text.replace("[ADDRESS]", parkingAddress);
				text = text.replace("[CAPACITY]", context.getString(R.string.parking_capacity) + " : " + parking.capacity);
				text = Html.fromHtml(text).toString();

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_SUBJECT, "" + context.getString(R.string.parking_record_title));
				i.putExtra(Intent.EXTRA_TEXT, getShareHeader(context) + text + getShareFooter(context));
				context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The name is "start -> end" from the endpoint titles, and the link puts computedRouteId into
	 * the [ITINERARY_ID] slot of the route share URL resource. Unlike the other share methods,
	 * header, body and footer pass through Html.fromHtml together, so the header and footer markup
	 * is flattened too.
	 */
	public static void launchShareItinerary(Context context, Itinerary itinerary) {
		if (itinerary != null) {
			try {
				String text = Assets.getAsString(context, "html/share_itinerary.html");
				String name = itinerary.getStart().getTitle(context) + " -> " + itinerary.getEnd().getTitle(context);
				String url = context.getString(R.string.ws_route_share_url).replace("[ITINERARY_ID]", itinerary.computedRouteId);

				text = text.replace("[NAME]", name);
				text = text.replace("[URL]", url);
				text = Html.fromHtml(getShareHeader(context) + text + getShareFooter(context)).toString();

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_SUBJECT, name);
				i.putExtra(Intent.EXTRA_TEXT, text);
				context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the asset cannot be read, after printing the error; getShareFooter follows
	 * the same rule.
	 */
	public static String getShareHeader(Context context) {
		String header = null;
		try {
			header = Assets.getAsString(context, "html/share_header.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return header;
	}

	public static String getShareFooter(Context context) {
		String footer = null;
		try {
			footer = Assets.getAsString(context, "html/share_footer.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return footer;
	}
}
