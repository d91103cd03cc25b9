/*
 * Draws a secondary bike itinerary as a solid line in the colorSecondParcoursGrey resource. It
 * uses the secondary-linestring priority band, separate from the main line's band.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

public class SecondaryBikeItineraryLayer extends PathLayer implements SortableLayer {

    private Context context;

    public SecondaryBikeItineraryLayer(Context context, Map map) {
        super(map, R.color.colorSecondParcoursGrey);

        this.context = context;

        // The width is converted with dpi / 160, the same as the main bike line, so only color and
        // priority tell the two apart.
        setStyle(Style.builder()
                .strokeWidth(3.5f * CanvasAdapter.dpi / 160.0f)
                .strokeColor(ContextCompat.getColor(context, R.color.colorSecondParcoursGrey))
                .build());
    }

    @Override
    public int getPriority() {
        return LayerPriority.ITINERARY_SECONDARY_LINESTRING.getPriority();
    }

}
