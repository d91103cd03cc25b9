/*
 * Single map marker at a given point, drawn with an icon loaded from a resource id at 40 by 40 and
 * anchored at its bottom center; it always reports the MARKERS priority.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.utils.Bitmaps;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class SimpleMarkerItem extends MarkerItem implements SortableLayer
{
	protected Context context;

	protected GeoPoint geoPoint;

	protected MarkerSymbol icon;

	public SimpleMarkerItem(Context pContext, int pIconResId, GeoPoint pGeoPoint)
	{
		// MarkerItem takes the map library's own GeoPoint, so the app's point is converted here
		// and also kept as-is in geoPoint.
		super("title", "description", new org.oscim.core.GeoPoint(pGeoPoint.getLatitude(), pGeoPoint.getLongitude()));

		context = pContext;
		geoPoint = pGeoPoint;

		AndroidBitmap androidBitmap = new AndroidBitmap(Bitmaps.getBitmap(pContext, pIconResId, 40, 40));

		// Bottom-center anchoring makes the icon's lower edge sit on the point, so the icon
		// appears above the location.
		icon = new MarkerSymbol(androidBitmap, MarkerSymbol.HotspotPlace.BOTTOM_CENTER);

		setMarker(icon);
	}

	@Override
	public int getPriority()
	{
		return SortableLayer.LayerPriority.MARKERS.getPriority();
	}
}
