/*
 * Marker layer for ride markers. A single tap posts an OnRideSelectedEvent with the marker's Ride
 * on the inherited bus. It uses the same priority value as the ride line layer.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.views.map.events.OnRideSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class RideClusterLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem> {

    public RideClusterLayer(Context context, Map map) {
        super(context, map, SortableLayer.LayerPriority.RIDE_LINESTRING.getPriority());

        setOnItemGestureListener(this);
    }


    @Override
    public boolean onItemSingleTapUp(int i, MarkerItem item) {
        // Items must be RideClusterMarker instances for this cast. Returning true consumes the
        // tap.
        RideClusterMarker rideClusterMarker = (RideClusterMarker)item;
        bus.post(new OnRideSelectedEvent(rideClusterMarker.ride));
        return true;
    }

    @Override
    public boolean onItemLongPress(int i, MarkerItem markerItem) {
        // Long presses on a ride are not consumed.
        return false;
    }

}
