// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, served only from Fabric's own repository):
// a crash-report service, so this only keeps the kits it is started with and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = new ArrayList<>();

    public static void with(Context context, Kit... kits) {
        Fabric.kits.addAll(Arrays.asList(kits));
    }
}
