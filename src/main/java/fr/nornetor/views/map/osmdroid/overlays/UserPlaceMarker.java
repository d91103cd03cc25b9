/*
 * Places a marker at a saved user place, centered on its coordinates. Its icon is chosen by place
 * type: home and work get their own icons and every other type gets a star. getMarker turns a
 * drawable resource into a small white bitmap icon.
 */
package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlaceType;
import fr.nornetor.views.map.utils.MapUtils;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class UserPlaceMarker extends BaseMarker implements SortableOverlay {

    public UserPlace userPlace;
    protected static Drawable drawableFavorite;
    protected static Drawable drawableHome;
    protected static Drawable drawableWork;

    public UserPlaceMarker(Context ctx, MapView mapView, UserPlace userPlace) {
        super(mapView, ctx);

        this.userPlace = userPlace;

        this.setPosition(new GeoPoint(userPlace.geoPoint.getLatitude(), userPlace.geoPoint.getLongitude()));

        // An anchor of 0.5, 0.5 puts the center of the icon, not its bottom tip, on the place's
        // position.
        this.setAnchor(0.5f, 0.5f);

        if (userPlace.type == UserPlaceType.HOME) this.setIcon(getMarker(ctx, drawableHome, R.drawable.ic_favorite_home));
        else if (userPlace.type == UserPlaceType.WORK) this.setIcon(getMarker(ctx, drawableWork, R.drawable.ic_favorite_work));
        else this.setIcon(getMarker(ctx, drawableFavorite, R.drawable.ic_favorite_star));
    }

    /**
     * Returns the given drawable unchanged when it is non-null. Otherwise it builds a new one from
     * resID, so a non-null argument skips all rendering.
     */
    public static Drawable getMarker(Context ctx, Drawable drawable, int resID) {
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(ctx, resID);
            // The resource is rendered at 96dp and then downscaled to 30dp, which smooths the
            // result compared with drawing straight at the small size.
            drawable.setBounds(0, 0, MapUtils.dip2px(ctx, 96), MapUtils.dip2px(ctx, 96));

            Bitmap bitmap = Bitmap.createBitmap(MapUtils.dip2px(ctx, 96), MapUtils.dip2px(ctx, 96), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, MapUtils.dip2px(ctx, 30), MapUtils.dip2px(ctx, 30), true);

            drawable = new BitmapDrawable(ctx.getResources(), bMapScaled);
            // SRC_IN keeps the icon's alpha shape and replaces every visible pixel with white.
            drawable.setColorFilter(ContextCompat.getColor(ctx, R.color.white), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Override
    public int getSortableWeight() {
        return 19;
    }
}
