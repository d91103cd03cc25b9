/*
 * Draws the main bike itinerary as a solid line in the colorBlue resource, ordered in the
 * main-linestring band.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

public class MainBikeItineraryLayer extends PathLayer implements SortableLayer {

    private Context context;

    public MainBikeItineraryLayer(Context context, Map map) {
        super(map, R.color.colorBlue);

        this.context = context;

        // The width is converted from density-independent units to pixels: at 480 dpi it is 3.5 *
        // 480 / 160 = 10.5 pixels. The color is resolved from the resource through ContextCompat.
        setStyle(Style.builder()
                .strokeWidth(3.5f * CanvasAdapter.dpi / 160.0f)
                .strokeColor(ContextCompat.getColor(context, R.color.colorBlue))
                .build());
    }

    @Override
    public int getPriority() {
        return LayerPriority.ITINERARY_MAIN_LINESTRING.getPriority();
    }

}
