/*
 * Marker layer for bike parkings, sorted at the parking-marker priority and acting as its own
 * gesture listener. A single tap posts an OnParkingSelectedEvent for the tapped parking; a long
 * press is left unhandled.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.views.map.events.OnParkingSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class BikeParkingLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem>
{

	public BikeParkingLayer(Context context, Map map)
	{
		super(context, map, SortableLayer.LayerPriority.PARKING_MARKERS.getPriority());
		this.setOnItemGestureListener(this);
	}

	@Override
	public boolean onItemSingleTapUp(int index, MarkerItem item)
	{
		// The cast expects every item in this layer to be a BikeParkingMarker; any other
		// MarkerItem would throw ClassCastException.
		BikeParking bikeStation = ((BikeParkingMarker) item).bikeParking;
		bus.post(new OnParkingSelectedEvent(bikeStation));
		// Returning true marks the tap as consumed.
		return true;
	}

	@Override
	public boolean onItemLongPress(int index, MarkerItem item)
	{
		return false;
	}

}
