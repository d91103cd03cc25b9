/*
 * Builds the map marker for one itinerary point. The app's GeoPoint is converted into the VTM
 * GeoPoint that MarkerItem expects, and a small bitmap made from a drawable resource becomes the
 * marker's symbol. Its priority falls in the itinerary-marker band.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.utils.Bitmaps;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class ItineraryPointMarker extends MarkerItem implements SortableLayer {

    protected Context context;
    protected GeoPoint geoPoint;

    protected MarkerSymbol         icon;

    public ItineraryPointMarker(Context context, GeoPoint geoPoint) {
        super("title", "description", new org.oscim.core.GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude()));

        this.context = context;
        this.geoPoint = geoPoint;

        // The 14 by 14 size goes to Bitmaps.getBitmap as is, with no dip2px conversion.
        AndroidBitmap bitmap = new AndroidBitmap(Bitmaps.getBitmap(context, R.drawable.ic_marker_itinerary, 14, 14));
        // BOTTOM_CENTER anchors the bottom-edge midpoint of the bitmap on the coordinate, so the
        // icon is drawn above the point.
        icon = new MarkerSymbol(bitmap, MarkerSymbol.HotspotPlace.BOTTOM_CENTER);
        setMarker(icon);
    }

    @Override
    public int getPriority() {
        return LayerPriority.ITINERARY_MARKERS.getPriority();
    }

}
