/*
 * Clusters user-place markers on the map and draws them with one lock icon that all instances
 * share.
 */
package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;
import android.graphics.Bitmap;

import fr.nornetor.R;

public class UserPlaceCluster extends BasePoiCluster implements SortableOverlay {

    /**
     * Static, so the icon is decoded once per process and then reused by every cluster.
     */
    protected static Bitmap bmpMarker;

    public UserPlaceCluster(Context ctx) {
        super(ctx);
        this.setIcon(getMarker(ctx));
    }

    @Override
    public int getSortableWeight() {
        return 19;
    }

    public static Bitmap getMarker(Context ctx) {
        // Builds the bitmap with the two-argument getMarker of the base class on first use and
        // returns the stored one afterwards.
        if (bmpMarker == null) bmpMarker = getMarker(ctx, R.drawable.ic_login_lock);
        return bmpMarker;
    }
}
