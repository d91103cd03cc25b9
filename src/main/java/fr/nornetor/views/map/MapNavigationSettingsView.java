/*
 * Three checkboxes that mirror boolean preferences. init shows the saved values and binds each box
 * to its key. A change is written to Prefs and NavigationSettingsUpdatedEvent is posted; on that
 * event any instance registered on the bus, this one included, reloads its boxes from Prefs, which
 * keeps several copies in step.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.squareup.otto.Subscribe;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseLinearLayout;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;

/**
 * The navigation settings: voice guide (needs text to speech), notification sound and fullscreen
 * at start. Each change is saved and announced with NavigationSettingsUpdatedEvent.
 */
public class MapNavigationSettingsView extends BaseLinearLayout {

	protected CheckBox chkVoiceGuide, chkNotificationSound, chkFullscreenAuto;

	public MapNavigationSettingsView(Context context) {
		super(context);
	}

	public MapNavigationSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		if (!isInEditMode()) {
			refresh();
			bind(chkVoiceGuide, context.getString(R.string.settings_key_navigation_voice_guide));
			bind(chkNotificationSound, context.getString(R.string.settings_key_navigation_notification_sound));
			bind(chkFullscreenAuto, context.getString(R.string.settings_key_navigation_fullscreen_auto));
		}
	}

	/**
	 * Shows the saved settings.
	 */
	public void refresh() {
		chkVoiceGuide.setChecked(Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_voice_guide)));
		chkNotificationSound.setChecked(Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_notification_sound)));
		chkFullscreenAuto.setChecked(Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_fullscreen_auto)));
	}

	private void bind(final CheckBox checkBox, final String key) {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// When a box is set from the saved value by refresh, checked equals the stored
				// value, so nothing is written or posted; this also stops the event from looping
				// back through refresh.
				if (checked == Prefs.getBoolean(context, key)) {
					return;
				}
				// The voice guide can be turned on only when text to speech is available.
				if (checked && checkBox == chkVoiceGuide && !Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_tts_available))) {
					Dialogs.notifyTextToSpeechNeeded(context);
					// Unticking re-enters this listener with false, which equals the stored value,
					// so that call returns at once.
					checkBox.setChecked(false);
					return;
				}
				Prefs.editBoolean(context, key, checked);
				bus.post(new NavigationSettingsUpdatedEvent());
			}
		});
	}

	@Subscribe
	public void onNavigationSettingsUpdated(NavigationSettingsUpdatedEvent event) {
		refresh();
	}
}
