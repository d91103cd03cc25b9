package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;

/**
 * Base of the POI overlays of the osmdroid map.
 */
public abstract class BasePoiOverlay extends BaseOverlay {

    public BasePoiOverlay(Context context) {
        super(context);
    }
}
