package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;

/**
 * Map button that turns the navigation voice guide on or off. The voice guide needs text to
 * speech; without it the user is told so and the guide stays off.
 */
public class MapNavigationVoiceGuideView extends BaseFrameLayout {

    protected ImageView imgVoiceGuide;

    public MapNavigationVoiceGuideView(Context context) {
        super(context);
    }

    public MapNavigationVoiceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Dimmed while the voice guide is off.
        imgVoiceGuide.setAlpha(Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_voice_guide)) ? 1f : 0.4f);
    }

    public void onResume() {
        init();
    }

    public void switchVoiceGuide() {
        String voiceGuideKey = context.getString(R.string.settings_key_navigation_voice_guide);
        if (!Prefs.getBoolean(context, voiceGuideKey) && !Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_tts_available))) {
            Dialogs.notifyTextToSpeechNeeded(context);
        } else {
            Prefs.editBoolean(context, voiceGuideKey, !Prefs.getBoolean(context, voiceGuideKey));
            bus.post(new NavigationSettingsUpdatedEvent());
        }
        init();
    }
}
