/*
 * Builds the marker for a point of interest. Its icon is the picture for the POI's first category,
 * tinted and drawn centered on a round background. Every representation is rendered once, on the
 * first call to getPoiMarker from any instance, and stored in a static map, so later markers only
 * look up an entry. The background bitmap is likewise rasterized once and shared. A POI with no
 * categories, or whose category cannot be mapped, gets the DEFAULT representation.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.core.utils.PoiCategoryCodes.Code;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.views.map.osmdroid.overlays.BasePoiCluster;
import fr.nornetor.views.map.osmdroid.overlays.BasePoiOverlay;
import fr.nornetor.views.map.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class PoiMarker extends MarkerItem implements SortableLayer {

    /**
     * Holds one drawable per Code.Representation value. It is shared by all instances and built
     * with the Context of the first marker that needs it.
     */
    protected static Map<Code.Representation,BitmapDrawable> representations = null;
    /**
     * Holds the shared background after scaling to 20 dp. getMarkerWithBackground draws on a copy,
     * so this bitmap stays unchanged.
     */
    protected static Bitmap bmpBackground;

    @Inject
    protected PoiCategoryRepository poiCategoryRepository;

    protected Context context;
    protected Poi poi;
    protected MarkerSymbol icon;

    public PoiMarker(Context context, Poi poi) {
        super("title", "description", new GeoPoint(poi.getPoint().getLatitude(), poi.getPoint().getLongitude()));

        this.context = context;
        this.poi = poi;

        // Injection has to run before getPoiMarker, because the lookup reads
        // poiCategoryRepository.
        GraphRetriever.from(context).inject(this);

        AndroidBitmap bitmap = new AndroidBitmap(getPoiMarker(context).getBitmap());
        icon = new MarkerSymbol(bitmap, MarkerSymbol.HotspotPlace.CENTER);
        setMarker(icon);
    }



    /**
     * Returns the cached drawable for this POI. Only the first entry of poi.categories is used,
     * looked up by its string form: a POI in categories 7 and 3 is shown as category "7". Any
     * exception while mapping is passed to ExceptionsHandler and gives DEFAULT instead. This
     * includes a null repository result, whose code field is read inside the try.
     */
    public BitmapDrawable getPoiMarker(Context context) {
        BitmapDrawable marker;

        // The first call pays for rendering every representation; later calls go straight to the
        // lookup.
        if (representations == null) {
            Logs.warn(this,"Generate all drawable representations");

            representations = new HashMap<>();

            for (Code.Representation representation : Code.Representation.values()) {
                representations.put(representation, getMarkerWithBackground(context, representation));
            }

        }

        if (poi.categories != null && poi.categories.size() > 0) {
            PoiCategory poiCategory = poiCategoryRepository.get("" + poi.categories.get(0));

            try {
                marker = representations.get(Code.fromString(poiCategory.code).getRepresentation());
            } catch(Exception e) {
                ExceptionsHandler.handle(e);

                marker = representations.get(Code.Representation.DEFAULT);
            }

        } else {
            marker = representations.get(Code.Representation.DEFAULT);
        }

        return marker;
    }

    /**
     * Renders one representation onto the background. The tinted icon is scaled to 12 by 12 dp and
     * drawn centered on a mutable copy of the 20 dp background. For example, if dip2px gives 40
     * and 24 pixels, the icon's top-left corner lands at (40 - 24) / 2 = 8 on both axes.
     */
    public static BitmapDrawable getMarkerWithBackground(@NonNull Context context, @NonNull Code.Representation representation) {
        Logs.method(BasePoiOverlay.class);

        Bitmap bmpRepresentation = getRepresentationBitmap(context, representation);
        bmpRepresentation = Bitmap.createScaledBitmap(bmpRepresentation, MapUtils.dip2px(context, 12), MapUtils.dip2px(context, 12), true);

        Bitmap bmpBackground = getBackgroundBitmap(context);
        // Copying keeps the shared cached background clean. Drawing on it directly would pile
        // every icon onto every later marker.
        bmpBackground = bmpBackground.copy(bmpBackground.getConfig(), true);

        Canvas canvas = new Canvas(bmpBackground);
        canvas.drawBitmap(bmpRepresentation,
                (canvas.getWidth() - bmpRepresentation.getWidth()) / 2.0f,
                (canvas.getHeight() - bmpRepresentation.getHeight()) / 2.0f,
                null);

        return new BitmapDrawable(context.getResources(), bmpBackground);
    }

    /**
     * Rasterizes the background drawable at its intrinsic size, scales the result to 20 by 20 dp,
     * and caches it. Later calls return the cached bitmap unchanged.
     */
    private static Bitmap getBackgroundBitmap(@NonNull Context context) {
        Logs.method(BasePoiCluster.class);

        if (bmpBackground == null) {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_poi_background);

            // Below API 21 the drawable is wrapped with DrawableCompat so that mutation and
            // tinting work on older platforms.
            if (Build.VERSION.SDK_INT < 21) {
                drawable = DrawableCompat.wrap(drawable).mutate();
            }

            // The bitmap takes the drawable's intrinsic size, and the drawable is then drawn over
            // the whole canvas.
            bmpBackground = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpBackground);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            bmpBackground = Bitmap.createScaledBitmap(bmpBackground, MapUtils.dip2px(context, 20), MapUtils.dip2px(context, 20), true);
        }

        return bmpBackground;
    }

    /**
     * Rasterizes the representation's icon at its intrinsic size after tinting it with the
     * representation's color resource. No caching happens here; the static map above is the cache.
     */
    private static Bitmap getRepresentationBitmap(@NonNull Context context, @NonNull Code.Representation representation) {
        Logs.method(BasePoiOverlay.class);

        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, representation.getIcon());

        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // mutate() comes before setTint so the tint stays on this instance and does not spread
        // through the drawable's shared constant state.
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, representation.getColor()));

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    @Override
    public int getPriority() {
        return LayerPriority.POI_MARKERS.getPriority();
    }

}
