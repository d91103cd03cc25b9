/*
 * Stores the app's default user settings and handles version changes at startup. init() reads
 * flags stored under the current version string and under "preferences_created". From these it
 * decides whether to call onUpdate, to reset, or both. reset() writes every default value and then
 * marks the current version and the store as created, so later launches of the same version skip
 * both paths.
 */
package fr.nornetor;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapTextSize;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.AppUtils;
import fr.nornetor.core.utils.SharedPrefs;
import fr.nornetor.views.map.utils.MapUtils;

public class Prefs extends SharedPrefs {

    static {
        // These inherited settings are set once when the class loads, before init() or reset()
        // run.
        resetAtLaunch = false;
        resetAtVersion = false;
        app = "nornetor";
    }

    public static void init(Context context, Analytics analytics) {
        Logs.info(Prefs.class, AppUtils.getVersion(context));

        // add a pref for new versions
        String version = AppUtils.getVersion(context);
        // A launch counts as a new version when no true flag is stored under the exact version
        // string. For example, after an update the old version's flag is still present, but the
        // new one is not.
        boolean isNewVersion = !getBoolean(context, version);
        boolean isFirstLaunch = !getBoolean(context, "preferences_created");

        // On a first launch onUpdate is skipped, even though the version is also new, because the
        // reset below writes the version flag instead.
        if (isNewVersion && !isFirstLaunch) {
            onUpdate(context, version, analytics);
        }

        if (shouldReset(context, version)) {
            reset(context);
        }

        // This one-time reset also runs on a first launch, since the flag is absent then. The flag
        // is written after reset() and reset() never clears it, so this block runs at most once
        // for a given preferences store.
        if (!getBoolean(context, "version_reset_before_5")) {
            reset(context);
            editBoolean(context, "version_reset_before_5", true);
        }
    }

    public static void onUpdate(Context context, String version, Analytics analytics) {
        Logs.info(Prefs.class, version);

        // Writing this flag means a second launch of the same version no longer counts as new.
        editBoolean(context, version, true);

        analytics.appUpdate(version);

        // Keep in memory the previous version
        SharedPrefs.editInt(context, "previous_version", 70060);
    }

    /**
     * Only the keys listed here are overwritten, so any other stored key keeps its value.
     */
    public static void reset(Context context) {
        Logs.info(Prefs.class, null);

        // Set by default...
        editString(context, "zone_name", context.getString(R.string.zone_file_name));

        // Is first time launch boolean
        editBoolean(context, "is_first_time_launch", true);

        // Facilities
        if (AppFeature.FACILITY.isAvailable(context)) {
            // This key is written only when the facility feature is available. Otherwise any
            // earlier value is kept.
            editBoolean(context, "show_facilities", true);
        }

        // Buildings
        editBoolean(context, "show_buildings_on_map", true);

        // Bike sharing services
        editBoolean(context, "show_vls", AppFeature.BSS.isAvailable(context));
        editBoolean(context, "show_bikes_slots", true);

        // Reports
        editBoolean(context, "show_reports", false);

        // Parkings
        editBoolean(context, "show_parkings", true);

        // POIs
        editBoolean(context, "show_pois", true);

        // Map
        editString(context, "map_mode", MapMode.Online.getName());
        Logs.debug(Prefs.class, "TextSize : " + MapTextSize.getForConfiguration(context).getName());
        editString(context, "text_size", MapTextSize.getForConfiguration(context).getName());
        // The zoom level depends on screen width, as computed in getZoomLevel.
        editInt(context, "zoom_level", getZoomLevel(context));
        // Storing null discards any saved map position, so the map has no last position after a
        // reset.
        editObject(context, "last_known_position", null);

        // Settings
        editBoolean(context, context.getString(R.string.place_search_history_settings_key), false);
        editBoolean(context, context.getString(R.string.place_favorites_settings_key), true);
        editBoolean(context, context.getString(R.string.place_autocomplete_settings_key), true);

        // Version
        editInt(context, "previous_version", 70060);

        // Mark current version and preferences as created
        editBoolean(context, AppUtils.getVersion(context), true);
        // Writing these two flags is what makes the next init() see neither a first launch nor a
        // new version.
        editBoolean(context, "preferences_created", true);
    }

    private static int getZoomLevel(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point size = MapUtils.getDisplaySize(window.getDefaultDisplay());
        // Widths are checked in order: below 480 gives 13, 480 to 719 gives 14, and anything wider
        // gives 15. For example, a width of 720 gives 15 and 600 gives 14.
        return size.x < 480 ? 13 : size.x < 720 ? 14 : 15;
    }

}
