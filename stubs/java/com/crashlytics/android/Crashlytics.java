// Stand-in for com.crashlytics.android.Crashlytics (served only from Fabric's own repository):
// a crash-report kit, so this only keeps the keys it is given and sends nothing.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final Map<String, String> keys = new HashMap<>();

    public static void setBool(String key, boolean value) {
        keys.put(key, String.valueOf(value));
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }
}
