/*
 * Draws a ride's path as a solid line in the colorBlue resource, in the ride-linestring priority
 * band.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

public class RideItineraryLayer extends PathLayer implements SortableLayer {

    private Context context;

    public RideItineraryLayer(Context context, Map map) {
        super(map, R.color.colorBlue);

        this.context = context;

        // The width is scaled by dpi / 160 to turn density-independent units into pixels; at 320
        // dpi it is 3.5 * 2 = 7 pixels.
        setStyle(Style.builder()
                .strokeWidth(3.5f * CanvasAdapter.dpi / 160.0f)
                .strokeColor(ContextCompat.getColor(context, R.color.colorBlue))
                .build());
    }

    @Override
    public int getPriority() {
        return LayerPriority.RIDE_LINESTRING.getPriority();
    }

}
