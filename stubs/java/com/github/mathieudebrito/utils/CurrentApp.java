// Stand-in for com.github.mathieudebrito.utils.CurrentApp (JitPack-only helper library, not served here):
// the running app's version name, read from the PackageManager.
package com.github.mathieudebrito.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CurrentApp {

    /** The versionName of the app's package, or an empty string when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
