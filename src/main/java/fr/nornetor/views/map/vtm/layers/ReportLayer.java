/*
 * Marker layer for reports. A single tap posts an OnReportSelectedEvent with the tapped marker's
 * Report on the inherited bus; the layer listens to its own item gestures.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.views.map.events.OnReportSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class ReportLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem> {

    public ReportLayer(Context context, Map map) {
        super(context, map, SortableLayer.LayerPriority.REPORT.getPriority());

        setOnItemGestureListener(this);
    }


    @Override
    public boolean onItemSingleTapUp(int i, MarkerItem item) {
        // Items must be ReportMarker instances for this cast. Returning true consumes the tap.
        ReportMarker reportMarker = (ReportMarker)item;
        bus.post(new OnReportSelectedEvent(reportMarker.report));
        return true;
    }

    @Override
    public boolean onItemLongPress(int i, MarkerItem markerItem) {
        // Long presses on a report are not consumed.
        return false;
    }

}
