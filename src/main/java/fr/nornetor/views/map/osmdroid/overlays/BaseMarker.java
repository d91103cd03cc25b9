/*
 * An osmdroid marker on the given map view that also keeps a Context in a protected field for its
 * subclasses.
 */
package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class BaseMarker extends Marker {

    protected Context context;

    public BaseMarker(MapView mapView, Context context) {
        super(mapView);
        this.context = context;
    }
}
