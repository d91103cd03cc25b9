/*
 * Shows and edits three itinerary settings: bike type, riding profile and average speed.
 * loadSettings copies them from the connected user's parameters or falls back to 12 km/h, MEDIAN
 * and TRADITIONAL, and displaySettings writes them to the three text views. Each update method
 * logs an analytics click and opens a picker preset to the current value; a choice is stored in
 * the field and the texts are redrawn. The getters load the settings on first use, so callers can
 * read them before init.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.user.User;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseLinearLayout;

import javax.inject.Inject;

public class ItinerarySettingsView extends BaseLinearLayout {

    protected TextView txtBikeType;
    protected TextView txtProfile;
    protected TextView txtAverageSpeed;

    @Inject protected Analytics analytics;
    @Inject protected AccountManager accountManager;

    /**
     * null and -1 mean not loaded yet; the getters use them to trigger loadSettings.
     */
    private ItineraryBikeType bikeType = null;
    private ItineraryBikeProfile profile = null;
    private int averageSpeed = -1;

    public ItinerarySettingsView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public ItinerarySettingsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ItinerarySettingsView(Context context) {
        super(context);
    }

    public void init(){
        Logs.debug(this, "init");
        loadSettings();
        // Loading must come first because displaySettings dereferences bikeType and profile; the
        // text views must already be bound.
        displaySettings();
    }

    public void loadSettings() {
        // All three checks must pass before the user's values are used; if any fails, including a
        // missing user, the defaults are chosen.
        if (accountManager.isAvailable() && accountManager.isUserConnected() && accountManager.getUser() != null){
            User user = accountManager.getUser();
            averageSpeed = user.getParameters().getAverageSpeed();
            profile = user.getParameters().getProfile();
            bikeType = user.getParameters().getBikeType();
        }
        else {
            averageSpeed = 12;
            profile = ItineraryBikeProfile.MEDIAN;
            bikeType = ItineraryBikeType.TRADITIONAL;
        }
    }

    public void displaySettings() {
        // A speed of 12 shows as 12km/h, with no space.
        txtAverageSpeed.setText(averageSpeed + "km/h");
        txtBikeType.setText(bikeType.toReadableString(context));
        txtProfile.setText(profile.toReadableString(context));
    }

    public void updateAverageSpeed(){
        analytics.click("AccountSettingsAverageSpeed");
        // The picker starts at the current speed, and the chosen number replaces the field before
        // the texts are redrawn.
        Dialogs.numberPicker(context, context.getString(R.string.settings_average_speed), averageSpeed, new Dialogs.DialogNumberPickerListener() {
            @Override
            public void onNumberPicked(int number) {
                averageSpeed = number;
                displaySettings();
            }
        });
    }

    public void updateProfile() {
        analytics.click("AccountSettingsProfile");

        final String[] profileValues = getResources().getStringArray(R.array.bike_profile_values);
        String[] profileNames = getResources().getStringArray(R.array.bike_profile_names);
        int currentProfilePos = 0;
        // Finds the current profile's index in the values array so the dialog preselects it; if
        // nothing matches, the first entry stays selected. The names and values arrays must share
        // one order, because the chosen position indexes the values.
        for (int i = 0; i < profileValues.length; i++){
            if (profile.toString().equals(profileValues[i])){
                currentProfilePos = i;
                break;
            }
        }

        Dialogs.select(context, context.getString(R.string.settings_profile), profileNames, currentProfilePos, new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int position) {
                profile = ItineraryBikeProfile.valueOf(profileValues[position]);
                displaySettings();
            }
        });
    }

    public void updateBikeType(){
        analytics.click("AccountSettingsBikeType");

        String[] keys = getResources().getStringArray(R.array.bike_type_keys);
        String[] values = getResources().getStringArray(R.array.bike_type_values);
        int currentBikeTypePos = 0;
        for (int i = 0; i < values.length; i++){
            if (bikeType.toString().equals(values[i])){
                currentBikeTypePos = i;
                break;
            }
        }

        // Copied into a final local so the listener can read it.
        final String[] bikeTypeValues = values;
        Dialogs.select(context, context.getString(R.string.bike_type), keys, currentBikeTypePos, new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int position) {
                bikeType = ItineraryBikeType.valueOf(bikeTypeValues[position]);
                displaySettings();
            }
        });
    }

    public ItineraryBikeType getBikeType() {
        if (bikeType == null){
            loadSettings();
        }
        return bikeType;
    }

    public ItineraryBikeProfile getProfile() {
        if (profile == null) {
            loadSettings();
        }
        return profile;
    }

    public int getAverageSpeed() {
        // A loaded speed that is itself -1 still looks unloaded, so loadSettings runs again on
        // every call.
        if (averageSpeed == -1) {
            loadSettings();
        }
        return averageSpeed;
    }
}
