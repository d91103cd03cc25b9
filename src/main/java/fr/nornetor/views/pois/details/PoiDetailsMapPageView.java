/*
 * setPoi keeps the point. On its first call only, it gets the map from the lazy provider, makes a
 * loader, hands the map this context, adds the map's view to fill layPoiMap and sets the map up.
 * Every call then runs displayPoi. layPoiMap must be bound before the first setPoi.
 */
package fr.nornetor.views.pois.details;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.NornetorMapView;

import java.util.Arrays;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Details page of a point of interest: a small map of its own, centred on the point.
 */
public class PoiDetailsMapPageView extends BaseFrameLayout {

    /**
     * Built only when a point is first shown, so a page that is never opened costs no map.
     */
    @Inject
    protected Lazy<NornetorMapView> mapViewLoader;

    /**
     * Null until the first setPoi; the null check there makes the map and the loader be built only
     * once per page.
     */
    protected NornetorMapView mapView;

    protected ViewGroup layPoiMap;

    protected Poi poi;
    protected Dialog loaderDialog;

    public PoiDetailsMapPageView(Context context) {
        super(context);
    }

    public PoiDetailsMapPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
        if (mapView == null) {
            mapView = mapViewLoader.get();
            loaderDialog = Dialogs.loader(context);
            mapView.setContext(context);
            layPoiMap.addView(mapView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mapView.setUpMap();
        }
        displayPoi();
    }

    public void displayPoi() {
        // Only this one point is shown, and the zoom level is set before the map is centred on the
        // point's address.
        mapView.showPois(Arrays.asList(poi));
        mapView.zoom(MapZoomLevel.VERY_CLOSE);
        mapView.zoomToGeoAddress(poi.toGeoAddress());
        hideLoader();
    }

    public void hideLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }
}
