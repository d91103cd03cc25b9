/*
 * Each check box mirrors one boolean preference: init reads the stored value into the box and
 * attaches a listener that writes each change back and posts a settings event on the bus. The map
 * mode and the text size are stored as the chosen item's name and are picked from a selection
 * dialog that lists every value in declaration order. The contribute screen is opened by posting a
 * new instance to the bus.
 */
package fr.nornetor.views.settings;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapTextSize;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.services.ActivityRecognitionService;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;

import javax.inject.Inject;

/**
 * Shows and changes the preferences the app reads: map mode and text size, map items, navigation
 * and voice options, user traces (starting or stopping the activity recognition) and place search
 * features. The map reads them again on resume.
 */
public class SettingsMainFragment extends BaseFragment implements Titlable {

    @Inject
    protected Analytics analytics;

    protected TextView txtMapMode;
    protected TextView txtTextSize;
    protected CheckBox chkWeather;
    protected CheckBox chkBuildings;
    protected CheckBox chkNavigationSound;
    protected CheckBox chkNavigationFullscreen;
    protected CheckBox chkNavigationVoiceGuide;
    protected CheckBox chkUserTraces;
    protected CheckBox chkActivityDetection;
    protected CheckBox chkSearchHistory;
    protected CheckBox chkFavorites;
    protected CheckBox chkAutocomplete;

    @Override
    public String getTitle() {
        return this.getString(R.string.menu_settings);
    }

    public void init() {
        analytics.view("Settings");
        // map_mode holds a name, as written by changeMapMode, and is mapped back to a mode before
        // display.
        txtMapMode.setText(MapMode.getValueOf(Prefs.getString(context, "map_mode")).getName());
        // The text size is shown exactly as stored, with no lookup.
        txtTextSize.setText(Prefs.getString(context, "text_size"));
        bind(chkWeather, "show_weather_on_map");
        bind(chkBuildings, "show_buildings_on_map");
        bind(chkNavigationSound, getString(R.string.settings_key_navigation_notification_sound));
        bind(chkNavigationFullscreen, getString(R.string.settings_key_navigation_fullscreen_auto));
        bind(chkNavigationVoiceGuide, getString(R.string.settings_key_navigation_voice_guide));
        bind(chkUserTraces, getString(R.string.pref_user_traces));
        bind(chkActivityDetection, getString(R.string.pref_is_activity_detection_needed_for_user_traces));
        bind(chkSearchHistory, getString(R.string.place_search_history_settings_key));
        bind(chkFavorites, getString(R.string.place_favorites_settings_key));
        bind(chkAutocomplete, getString(R.string.place_autocomplete_settings_key));
    }

    protected void bind(CheckBox checkBox, final String key) {
        // The stored value is set before the listener is attached, so loading it does not write it
        // back, post an event or touch the service.
        checkBox.setChecked(Prefs.getBoolean(context, key));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.editBoolean(context, key, isChecked);
                // Posted for every check box, not only the navigation ones.
                bus.post(new NavigationSettingsUpdatedEvent());
                // The trace preferences start or stop the activity recognition, as the quick-settings tile does.
                if (buttonView == chkUserTraces || buttonView == chkActivityDetection) {
                    // Recognition runs only when both boxes are checked; for example, traces on
                    // with detection off stops it.
                    if (chkUserTraces.isChecked() && chkActivityDetection.isChecked()) {
                        ActivityRecognitionService.start(context);
                    } else {
                        ActivityRecognitionService.stop(context);
                    }
                }
            }
        });
    }

    public void changeMapMode() {
        final MapMode[] modes = MapMode.values();
        String[] names = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            names[i] = modes[i].getName();
        }
        Dialogs.select(context, txtMapMode.getText().toString(), names,
                MapMode.getValueOf(Prefs.getString(context, "map_mode")).ordinal(), new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The name, not the ordinal, is saved; init and the preselection above both read
                // the name back.
                Prefs.editString(context, "map_mode", modes[position].getName());
                txtMapMode.setText(modes[position].getName());
            }
        });
    }

    public void changeTextSize() {
        final MapTextSize[] sizes = MapTextSize.values();
        String[] names = new String[sizes.length];
        // Stays -1 when the stored text matches none of the names. With three sizes and a stored
        // value equal to the second name, it becomes 1.
        int selected = -1;
        for (int i = 0; i < sizes.length; i++) {
            names[i] = sizes[i].getName();
            if (names[i].equals(Prefs.getString(context, "text_size"))) {
                selected = i;
            }
        }
        Dialogs.select(context, txtTextSize.getText().toString(), names, selected, new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Prefs.editString(context, "text_size", sizes[position].getName());
                txtTextSize.setText(sizes[position].getName());
            }
        });
    }

    public void showContribute() {
        // A fresh contribute fragment with no arguments is posted; the listener on the bus decides
        // how it is shown.
        bus.post(new ShowRootPlusFragmentEvent(SettingsContributeFragment_.builder().build()));
    }
}
