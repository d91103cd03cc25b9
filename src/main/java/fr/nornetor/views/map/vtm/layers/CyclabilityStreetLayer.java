package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

/**
 * Path layer for cyclability streets, drawn at RIDE_LINESTRING priority.
 */
public class CyclabilityStreetLayer extends PathLayer implements SortableLayer
{
	private Context context;

	public CyclabilityStreetLayer(Context context, Map map)
	{
		super(map, 2131689612);
		this.context = context;
		Style style;
			// Stroke is 5 dp scaled by dpi/160; at 480 dpi that is 15 px.
			style = Style.builder()
					.strokeWidth(5f * CanvasAdapter.dpi / 160f)
					.strokeColor(ContextCompat.getColor(context, 2131689612))
					.build();
		setStyle(style);
	}

	@Override
	public int getPriority()
	{
		return LayerPriority.RIDE_LINESTRING.getPriority();
	}
}
