/*
 * Quick Settings tile that switches activity recognition on and off. Each click flips a stored
 * flag, copies it into two user-trace preferences, starts or stops ActivityRecognitionService, and
 * then redraws the tile as active or inactive.
 */
package fr.nornetor.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.R;

@SuppressLint("Override")
@TargetApi(Build.VERSION_CODES.N)
public class ActivityRecognitionQuickSettingsService extends TileService {

    @Override
    public void onClick() {

        Logs.method(this);

        refreshTile();
    }

    private void refreshTile() {

        Tile tile = this.getQsTile();
        // The toggle lives in getServiceStatus, which is called only inside this check, so a click
        // while getQsTile returns null changes nothing.
        if (tile != null) {
            boolean serviceStatus = getServiceStatus();
            String tileLabel = getString(R.string.quick_settings_activity_recognition_tile_label);
            Icon tileIcon = Icon.createWithResource(getApplicationContext(), R.drawable.ic_360_black_36dp);
            int tileState = serviceStatus ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;
            tile.setLabel(tileLabel);
            tile.setIcon(tileIcon);
            tile.setState(tileState);
            tile.updateTile();
        }
    }

    // Toggles the stored status and applies it to the user-trace preferences
    private boolean getServiceStatus() {
        boolean mycode = false;

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.google.android_quick_settings", 0);
        // A missing key reads as false, so the first click turns the status on; after that, each
        // click inverts the stored value.
        if (prefs.getBoolean("serviceStatus", false) == false) {
            mycode = true;
        }
        prefs.edit().putBoolean("serviceStatus", mycode).apply();

        // Both preferences are written before start is called, because
        // ActivityRecognitionService.start stops instead of starting unless both are true.
        Prefs.editBoolean(getApplicationContext(), getString(R.string.pref_is_activity_detection_needed_for_user_traces), mycode);

        Prefs.editBoolean(getApplicationContext(), getString(R.string.pref_user_traces), mycode);
        if (mycode) {
            ActivityRecognitionService.start(getApplicationContext());
        } else {
            ActivityRecognitionService.stop(getApplicationContext());
        }
        return mycode;
    }

}
