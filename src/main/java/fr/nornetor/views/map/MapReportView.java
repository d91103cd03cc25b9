package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;

import fr.nornetor.injects.base.BaseFrameLayout;

/**
 * Marker laid at the centre of the map, over the place a report is about. The map screen gives
 * it the map it stands on.
 */
public class MapReportView extends BaseFrameLayout {

    protected NornetorMapView mapView;

    public MapReportView(Context context) {
        super(context);
    }

    public MapReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
    }

    public void setMapView(NornetorMapView mapView) {
        this.mapView = mapView;
    }
}
