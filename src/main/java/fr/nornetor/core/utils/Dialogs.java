/*
 * Builds and shows the app's Material dialogs: loaders, notices, confirmations, text input, number
 * and list pickers, and a full-screen photo viewer. Each dialog is built through builder, and each
 * method returns right after showing it. Results arrive later through the listener interfaces
 * declared here, or as bus events and preference writes. The one-time offers save a SharedPrefs
 * flag before they show, so a dismissed offer stays gone. Activities start through the private
 * startActivity, which adds NEW_TASK and hands a missing handler to ExceptionsHandler.
 */
package fr.nornetor.core.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.picasso.Picasso;

import fr.nornetor.R;
import fr.nornetor.core.common.Photo;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.acounts.MyAccountAuthenticationFragment_;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;

import java.io.File;

public class Dialogs {

	/**
	 * Receives the typed text once OK is pressed.
	 */
	public interface DialogInputListener {
		void onInputValidated(String value);
	}

	/**
	 * Receives the picker's value once OK is pressed.
	 */
	public interface DialogNumberPickerListener {
		void onNumberPicked(int number);
	}

	/**
	 * Receives the index in items of the chosen entry.
	 */
	public interface DialogSelectListener {
		void onItemSelected(int position);
	}

	/**
	 * Every dialog starts here, so all of them share the light theme.
	 */
	private static MaterialDialog.Builder builder(Context context) {
		return new MaterialDialog.Builder(context).theme(Theme.LIGHT);
	}

	/**
	 * An indeterminate progress dialog, already shown.
	 */
	public static Dialog loader(Context context) {
		return loader(context, R.string.loading);
	}

	public static Dialog loader(Context context, int stringId) {
		// progress(true, 0) makes it indeterminate; with cancelable false, the back key and
		// outside taps do not close it, so the caller must dismiss the returned dialog.
		return builder(context).content(stringId).progress(true, 0).cancelable(false).show();
	}

	public static void notify(Context context, String message) {
		builder(context).content(message).positiveText(android.R.string.ok).show();
	}

	public static void notify(Context context, String title, String message) {
		builder(context).title(title).content(message).positiveText(android.R.string.ok).show();
	}

	/**
	 * Two buttons: the positive one calls the listener, the neutral one only closes the dialog.
	 */
	public static void notify(Context context, String positiveText, String neutralText, final View.OnClickListener listener) {
		builder(context).positiveText(positiveText).neutralText(neutralText)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The listener receives the dialog's view, not the button that was
						// pressed.
						listener.onClick(dialog.getView());
					}
				}).show();
	}

	public static void notifyInternetNeeded(Context context) {
		builder(context).content(R.string.dialog_internet_needed).positiveText(android.R.string.ok).show();
	}

	public static void notifyBaseDataNotLoaded(Context context) {
		builder(context).content(R.string.dialog_base_data_not_loaded).positiveText(android.R.string.ok).show();
	}

	/**
	 * The positive button opens the system location settings.
	 */
	public static void notifyGPSNeeded(final Context context) {
		// The cancel button has no callback and only closes the dialog.
		builder(context).content(R.string.dialog_gps_needed).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Goes through startActivity below, so on a device without this settings
						// screen the error is reported instead of thrown.
						startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).show();
	}

	/**
	 * The positive button opens the sign-in screen.
	 */
	public static void notifyAccountNeeded(Context context, final AppBus bus) {
		builder(context).content(R.string.dialog_account_needed).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Posts a newly built authentication fragment on the bus; the subscriber
						// to this event is what shows it.
						bus.post(new ShowRootPlusFragmentEvent(MyAccountAuthenticationFragment_.builder().build()));
					}
				}).show();
	}

	/**
	 * The positive button opens the installation of the text-to-speech voice data.
	 */
	public static void notifyTextToSpeechNeeded(final Context context) {
		builder(context).content(R.string.dialog_tts_needed).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						startActivity(context, new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
					}
				}).show();
	}

	/**
	 * Shown once, while the voice guide is off though text-to-speech is available: the positive
	 * button turns the voice guide on.
	 */
	public static void notifyVoiceGuideAvailable(final Context context, final AppBus bus) {
		final String voiceGuideKey = context.getString(R.string.settings_key_navigation_voice_guide);
		// Returns early when the offer was already shown, when the voice guide is already on, or
		// when text-to-speech is not marked available; none of the three may hold for the dialog
		// to appear.
		if (SharedPrefs.getBoolean(context, "dialog_voice_guide_available_shown") || SharedPrefs.getBoolean(context, voiceGuideKey)
				|| !SharedPrefs.getBoolean(context, context.getString(R.string.settings_key_navigation_tts_available))) {
			return;
		}
		// The flag is saved before showing, so cancelling or dismissing still counts as the one
		// showing.
		SharedPrefs.editBoolean(context, "dialog_voice_guide_available_shown", true);
		builder(context).content(R.string.dialog_voice_guide_available).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The preference is written before the event is posted, so listeners that
						// react to the event see the voice guide on.
						SharedPrefs.editBoolean(context, voiceGuideKey, true);
						bus.post(new NavigationSettingsUpdatedEvent());
					}
				}).show();
	}

	/**
	 * Shown once, while trips are not recorded: the positive button turns the recording on.
	 */
	public static void notifyUserTraceAvailable(final Context context, AppBus bus, final Analytics analytics) {
		final String recordKey = context.getString(R.string.prefs_record_itineraries_key);
		// Skips the offer once it has been shown, or when recording is already on.
		if (SharedPrefs.getBoolean(context, "dialog_user_trace_available_shown") || SharedPrefs.getBoolean(context, recordKey)) {
			return;
		}
		// Saved before show, as above, so the offer is not repeated even when cancelled.
		SharedPrefs.editBoolean(context, "dialog_user_trace_available_shown", true);
		builder(context).content(R.string.dialog_user_trace_available).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The click is tracked before the recording preference is turned on.
						analytics.click("NavigationUserTraceEnable");
						SharedPrefs.editBoolean(context, recordKey, true);
					}
				}).show();
	}

	public static void showChangeLog(Context context) {
		builder(context).content(R.string.dialog_changelog).positiveText(android.R.string.ok).show();
	}

	public static void input(Context context, String title, String prefill, String hint, final DialogInputListener listener) {
		// prefill is the starting text and hint is the placeholder; cancel calls nothing.
		builder(context).title(title).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.input(hint, prefill, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
						listener.onInputValidated(input.toString());
					}
				}).show();
	}

	/**
	 * Picks a number from 1 to 99, starting at the given one.
	 */
	public static void numberPicker(Context context, String title, int value, final DialogNumberPickerListener listener) {
		final NumberPicker picker = new NumberPicker(context);
		// The range is set first, then the value, so the starting value is held against 1 to 99
		// rather than against the picker's default range.
		picker.setMinValue(1);
		picker.setMaxValue(99);
		picker.setValue(value);
		builder(context).title(title).customView(picker, false).positiveText(android.R.string.ok).negativeText(R.string.cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Read only when OK is pressed, so turning the wheel and then cancelling
						// reports nothing.
						listener.onNumberPicked(picker.getValue());
					}
				}).show();
	}

	public static void select(Context context, String title, String[] items, int selected, final DialogSelectListener listener) {
		// The cast hands the array over as the items list; selected is the entry checked at first.
		builder(context).title(title).items((CharSequence[]) items)
				.itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// which is the index of the chosen entry in items; returning true accepts
						// the choice.
						listener.onItemSelected(which);
						return true;
					}
				}).positiveText(android.R.string.ok).show();
	}

	/**
	 * The photo at its url, loaded by the given Picasso, over the whole screen; a tap closes it.
	 */
	public static void showFullScreenPhoto(Context context, Picasso imageLoader, Photo photo) {
		ImageView image = showFullScreenImage(context);
		// The image view is already on screen; Picasso fills it when the load completes.
		imageLoader.load(photo.url).into(image);
	}

	/**
	 * As above; isLocal tells that the url is a path on this device.
	 */
	public static void showFullScreenPhoto(Context context, Photo photo, boolean isLocal) {
		ImageView image = showFullScreenImage(context);
		if (isLocal) {
			// A local url is read as a file path; anything else goes to Picasso as a url string.
			Picasso.with(context).load(new File(photo.url)).into(image);
		} else {
			Picasso.with(context).load(photo.url).into(image);
		}
	}

	private static ImageView showFullScreenImage(Context context) {
		// The black full-screen theme with no title bar lets the image cover the screen.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A tap on the image closes the dialog.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(image);
		// Shown before returning, so the caller can load into a visible view.
		dialog.show();
		return image;
	}

	private static void startActivity(Context context, Intent intent) {
		// NEW_TASK lets a context that is not an Activity start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A missing handler for the intent goes to ExceptionsHandler instead of reaching the
			// caller.
			ExceptionsHandler.handle(e);
		}
	}
}
