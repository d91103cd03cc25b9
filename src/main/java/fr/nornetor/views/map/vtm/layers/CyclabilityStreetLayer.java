/*
 * Path layer that draws street lines in the cyclability_street_line color. The stroke is 5 units
 * wide, scaled by screen density, and the layer sorts at the ride-linestring priority.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

import fr.nornetor.R;

public class CyclabilityStreetLayer extends PathLayer implements SortableLayer
{
	private Context context;

	public CyclabilityStreetLayer(Context context, Map map)
	{
		super(map, R.color.cyclability_street_line);
		this.context = context;
		Style style;
			// The width 5 * dpi / 160 gives 5 pixels at 160 dpi and 15 at 480 dpi. The stroke
			// color is resolved from resources through ContextCompat, and this style replaces the
			// one from the super constructor.
			style = Style.builder()
					.strokeWidth(5f * CanvasAdapter.dpi / 160f)
					.strokeColor(ContextCompat.getColor(context, R.color.cyclability_street_line))
					.build();
		setStyle(style);
	}

	@Override
	public int getPriority()
	{
		return LayerPriority.RIDE_LINESTRING.getPriority();
	}
}
