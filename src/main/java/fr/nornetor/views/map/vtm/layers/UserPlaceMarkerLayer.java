/*
 * Marker layer for user places: tapping an item posts an OnUserPlaceSelectedEvent carrying that
 * item's place on the app bus, while long presses go unhandled.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.views.map.events.OnUserPlaceSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class UserPlaceMarkerLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem>
{
	public UserPlaceMarkerLayer(Context pContext, Map pMap)
	{
		super(pContext, pMap, SortableLayer.LayerPriority.MARKERS.getPriority());
		// The layer serves as its own item gesture listener.
		setOnItemGestureListener(this);
	}

	@Override
	public boolean onItemSingleTapUp(int i, MarkerItem markerItem)
	{
		// The cast assumes every item in this layer is a UserPlaceMarkerItem; any other MarkerItem
		// would throw ClassCastException.
		UserPlaceMarkerItem userPlaceMarkerItem = (UserPlaceMarkerItem) markerItem;
		bus.post(new OnUserPlaceSelectedEvent(userPlaceMarkerItem.userPlace));
		return true;
	}

	@Override
	public boolean onItemLongPress(int i, MarkerItem markerItem)
	{
		return false;
	}
}
