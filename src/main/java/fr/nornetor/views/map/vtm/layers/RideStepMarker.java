/*
 * Builds a numbered marker for one ride step. The shared step background, rasterized from a vector
 * drawable at 22 by 22 dp once, is copied, and the step's order is drawn on the copy as text. The
 * result becomes the symbol, with its bottom center on the step's point, replacing whatever the
 * superclass constructor set.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;
import fr.nornetor.core.rides.RideStep;
import fr.nornetor.core.utils.Bitmaps;
import fr.nornetor.views.map.utils.MapUtils;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.marker.MarkerSymbol;

public class RideStepMarker extends SimpleMarkerItem {

    /**
     * This bitmap is shared by all instances. getMarker only draws on copies of it.
     */
    private static Bitmap background;

    protected RideStep rideStep;

    public RideStepMarker(Context context, RideStep rideStep) {
        super(context, R.drawable.marker_step, rideStep.geoPoint);

        this.rideStep = rideStep;

        AndroidBitmap bitmap = new AndroidBitmap(getMarker(context,getBackground(context), rideStep.order));
        icon = new MarkerSymbol(bitmap, MarkerSymbol.HotspotPlace.BOTTOM_CENTER);
        setMarker(icon);
    }

    public static Bitmap getBackground(Context context) {
        if (background == null) {
            background = Bitmaps.getVectorBitmap(context, R.drawable.ic_marker_step, MapUtils.dip2px(context, 22), MapUtils.dip2px(context, 22));
        }

        return background;
    }


    /**
     * Places the label at 50% of the width for one-digit numbers and 35% for larger ones, and near
     * 55% of the height. descent() + ascent() is negative, so adding half of textHeight moves the
     * text left and subtracting it moves the baseline down. Example: width 66, label 4, textHeight
     * -10 gives x = 33 + (-5) = 28.
     */
    public Bitmap getMarker(Context context, Bitmap bmpBackground, int label) {

        // The mutable copy is what gets drawn on, leaving the cached background unchanged.
        bmpBackground = bmpBackground.copy(bmpBackground.getConfig(), true);
        Canvas canvas = new Canvas(bmpBackground);

        Paint paint = new Paint();

        String textLabel = "" + label;

        paint.setTextSize(MapUtils.dp2px(context, 13));
        paint.setColor(ContextCompat.getColor(context, R.color.stepMarkerText));
        int textHeight = (int)(paint.descent() + paint.ascent());
        float textPosX = bmpBackground.getWidth() * (label < 10 ? .5f : .35f) + textHeight / 2;
        float textPosY = bmpBackground.getHeight() * .55f - textHeight / 2;

        canvas.drawText(textLabel, textPosX, textPosY, paint);

        return bmpBackground;
    }


    @Override
    public int getPriority() {
        return SortableLayer.LayerPriority.RIDE_MARKERS.getPriority();
    }

}
