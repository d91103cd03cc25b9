/*
 * Draws the main pedestrian itinerary as a textured stippled line. A dot image from the assets is
 * repeated along a 10-unit stroke, and both stipple and stroke use the colorBlue resource. It
 * shares the main-linestring priority band with the bike line.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;
import org.oscim.renderer.bucket.TextureItem;

public class MainPedestrianItineraryLayer extends PathLayer implements SortableLayer {

    private Context context;

    public MainPedestrianItineraryLayer(Context context, Map map) {
        super(map, R.color.colorBlue);

        this.context = context;

        TextureItem pattern = new TextureItem(
                CanvasAdapter.getBitmapAsset("", "patterns/dot.png"));
        // Mipmaps let the dot texture be sampled at smaller sizes without heavy aliasing.
        pattern.mipmap = true;

        // stipple(25) sets the length of each pattern repeat. fixed(true) keeps the stroke width
        // from following the zoom scale, and randomOffset(false) starts the pattern at the same
        // phase every time.
        Style stipple = Style.builder()
                .stippleColor(ContextCompat.getColor(context, R.color.colorBlue))
                .stipple(25)
                .stippleWidth(1)
                .texture(pattern)
                .strokeWidth(10)
                .strokeColor(ContextCompat.getColor(context, R.color.colorBlue))
                .fixed(true)
                .randomOffset(false)
                .build();

        setStyle(stipple);
    }

    @Override
    public int getPriority() {
        return LayerPriority.ITINERARY_MAIN_LINESTRING.getPriority();
    }

}
