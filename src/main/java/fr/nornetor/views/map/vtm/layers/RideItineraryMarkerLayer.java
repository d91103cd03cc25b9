/*
 * Marker layer for a ride's step markers. A single tap on a RideStepMarker opens the step dialog
 * from RideSteps, passing the layer's context, bus and imageLoader along with the step. Other taps
 * are consumed without action.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import com.squareup.picasso.Picasso;

import fr.nornetor.views.rides.utils.RideSteps;

import javax.inject.Inject;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class RideItineraryMarkerLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem> {

    @Inject
    protected Picasso imageLoader;

    public RideItineraryMarkerLayer(Context context, Map map) {
        super(context, map, SortableLayer.LayerPriority.RIDE_MARKERS.getPriority());

        setOnItemGestureListener(this);
    }


    @Override
    public boolean onItemSingleTapUp(int i, MarkerItem item) {
        // The instanceof check lets other MarkerItem types sit in this layer without a cast
        // failure. True is still returned for them, so no tap passes through.
        if (item instanceof RideStepMarker) {
            RideStepMarker rideStepMarker = (RideStepMarker) item;
            RideSteps.dialog(context, bus, imageLoader, rideStepMarker.rideStep);
        }

        return true;
    }

    @Override
    public boolean onItemLongPress(int i, MarkerItem markerItem) {
        // Long presses on step markers are not consumed.
        return false;
    }

}
