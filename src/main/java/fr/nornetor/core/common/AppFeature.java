package fr.nornetor.core.common;

import android.content.Context;

import fr.nornetor.core.R;

import java.util.ArrayList;

/**
 * Parts of the app that can be turned on or off. Which ones are on comes from the string array
 * resource nornetor_app_features. It is read once and cached for the whole process.
 */
public enum AppFeature
{
    BSS,
    CYCLABILITY,
    FACILITY,
    GEOAGGLO,
    INCENTIVE_HELP_US,
    INCENTIVE_IDEABOX,
    INCENTIVE_STARTUP_POPUP,
    NORNETOR,
    PARKING,
    POIS,
    RIDES,
    SETTINGS,
    WEATHER,
    ZONE_PROMOTE_APPS;

    private static ArrayList<AppFeature> cachedFeatures = null;

    public boolean isAvailable(Context context)
    {
        return getAvailableFeatures(context).contains(this);
    }

    public static ArrayList<AppFeature> getAvailableFeatures(Context context)
    {
        if (cachedFeatures == null) {
            ArrayList<AppFeature> features = new ArrayList<>();
            // Each resource entry must match a constant name exactly, or valueOf throws
            // IllegalArgumentException.
            for (String featureName : context.getResources().getStringArray(R.array.nornetor_app_features)) {
                features.add(AppFeature.valueOf(featureName));
            }
            cachedFeatures = features;
        }
        return cachedFeatures;
    }
}
