/*
 * Marker layer for points of interest. It registers itself for its own item gestures, and on a
 * single tap it posts an OnPoiSelectedEvent carrying the marker's Poi on the inherited bus.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.views.map.events.OnPoiSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class PoiMarkerLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem> {

    public PoiMarkerLayer(Context context, Map map) {
        super(context, map, SortableLayer.LayerPriority.POI_MARKERS.getPriority());

        setOnItemGestureListener(this);
    }


    @Override
    public boolean onItemSingleTapUp(int i, MarkerItem item) {
        // Items in this layer must be PoiMarker instances for this cast to hold. Returning true
        // marks the tap as handled.
        PoiMarker poiMarker = (PoiMarker)item;
        bus.post(new OnPoiSelectedEvent(poiMarker.poi));
        return true;
    }

    @Override
    public boolean onItemLongPress(int i, MarkerItem markerItem) {
        // Long presses on a POI are not consumed.
        return false;
    }

}
