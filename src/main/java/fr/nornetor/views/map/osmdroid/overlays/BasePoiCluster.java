package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import fr.nornetor.views.map.utils.MapUtils;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Base of the cluster overlays of the osmdroid map: it holds the icon a cluster is drawn with.
 */
public class BasePoiCluster extends Overlay {

    protected Bitmap icon;

    public BasePoiCluster(Context context) {
        super(context);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * It holds no points of its own, so it draws nothing.
     */
    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /**
     * Renders the drawable on a 30 dp square bitmap.
     */
    public static Bitmap getMarker(Context context, int resID) {
        int size = MapUtils.dip2px(context, 30);
        Drawable drawable = ContextCompat.getDrawable(context, resID);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
