/*
 * Map scale bar layer wrapping the given MapScaleBar that reports the scale-bar priority when
 * layers are sorted.
 */
package fr.nornetor.views.map.vtm.layers;

import org.oscim.map.Map;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.scalebar.MapScaleBarLayer;

public class GeoScaleBar extends MapScaleBarLayer implements SortableLayer
{
	public GeoScaleBar(Map map, MapScaleBar mapScaleBar)
	{
		super(map, mapScaleBar);
	}

	@Override
	public int getPriority()
	{
		return LayerPriority.SCALE_BAR.getPriority();
	}
}
