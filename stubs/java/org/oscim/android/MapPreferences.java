/*
 * Stand-in for vtm-android's org.oscim.android.MapPreferences (vtm-android 0.8.0 is not served): saves and loads the
 * map position in the SharedPreferences file named at construction.
 */
package org.oscim.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.oscim.core.MapPosition;
import org.oscim.map.Map;

public class MapPreferences {

    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_BEARING = "bearing";
    private static final String KEY_TILT = "tilt";

    private final SharedPreferences mPrefs;

    public MapPreferences(String name, Context context) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }

    public void save(Map map) {
        MapPosition pos = map.getMapPosition();
        mPrefs.edit()
                .putLong(KEY_X, Double.doubleToLongBits(pos.x))
                .putLong(KEY_Y, Double.doubleToLongBits(pos.y))
                .putLong(KEY_SCALE, Double.doubleToLongBits(pos.scale))
                .putFloat(KEY_BEARING, pos.bearing)
                .putFloat(KEY_TILT, pos.tilt)
                .apply();
    }

    /**
     * Leaves the map where it is when no position was saved.
     */
    public void load(Map map) {
        if (!mPrefs.contains(KEY_X))
            return;
        MapPosition pos = new MapPosition();
        pos.set(Double.longBitsToDouble(mPrefs.getLong(KEY_X, 0)),
                Double.longBitsToDouble(mPrefs.getLong(KEY_Y, 0)),
                Double.longBitsToDouble(mPrefs.getLong(KEY_SCALE, 1)),
                mPrefs.getFloat(KEY_BEARING, 0),
                mPrefs.getFloat(KEY_TILT, 0));
        map.setMapPosition(pos);
    }
}
