/*
 * Marker layer for bike stations at the bike-station priority. A tap goes to the supplied listener
 * as the station id in string form, or, when no listener was given, is posted on the bus as an
 * OnBikeStationSelectedEvent.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;

import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

public class BikeStationLayer extends SimpleItemizedMarkerLayer implements ItemizedLayer.OnItemGestureListener<MarkerItem>
{
	/**
	 * May be null; that case is what switches tap handling over to the bus.
	 */
	private NornetorMapView.Listener listener;
	
	public BikeStationLayer(Context context, Map map, NornetorMapView.Listener listener)
	{
		super(context, map,SortableLayer.LayerPriority.BIKE_STATION_MARKERS.getPriority());
		this.listener = listener;
		this.setOnItemGestureListener(this);
	}

	@Override
	public boolean onItemSingleTapUp(int index, MarkerItem item)
	{
		if (listener != null)
		{
			BikeStation bikeStation = ((BikeStationMarker) item).bikeStation;
			// Concatenating with an empty string turns the id into its string form for the
			// listener.
			listener.onBikeStationSelected(bikeStation.id + "");
		}
		else
		{
			BikeStation bikeStation = ((BikeStationMarker) item).bikeStation;
			bus.post(new OnBikeStationSelectedEvent(bikeStation));
		}
			
		// Either way the tap is consumed, and a long press is never consumed.
		return true;
	}

	@Override
	public boolean onItemLongPress(int index, MarkerItem item)
	{
		return false;
	}

}
