/*
 * Map marker for one bike parking, placed at the parking's coordinates and drawn with a
 * marker_bike_parking icon centered on that point. It reports the parking-marker priority for
 * layer sorting.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.R;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.utils.Bitmaps;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class BikeParkingMarker extends MarkerItem implements SortableLayer
{

	protected Context context;
	protected BikeParking bikeParking;
	protected MarkerSymbol icon;

	public BikeParkingMarker(Context context, BikeParking bikeParking)
	{
		// The title and description are fixed placeholders; only the position comes from the
		// parking, copied into VTM's own GeoPoint type.
		super("title", "description", new GeoPoint(bikeParking.getPoint().getLatitude(), bikeParking.getPoint().getLongitude()));
		this.context = context;
		this.bikeParking = bikeParking;
		// The icon bitmap is built anew for each marker instead of coming from a shared cache.
		AndroidBitmap iconBitmap = new AndroidBitmap(Bitmaps.getBitmap(context, R.drawable.marker_bike_parking, 20, 20));
		// CENTER puts the middle of the icon on the parking location.
		icon = new MarkerSymbol(iconBitmap, MarkerSymbol.HotspotPlace.CENTER);
		setMarker(icon);
	}

	@Override
	public int getPriority()
	{
		return LayerPriority.PARKING_MARKERS.getPriority();
	}
}
