/*
 * Label layer over the given vector tile layer that reports the road-names priority when layers
 * are sorted.
 */
package fr.nornetor.views.map.vtm.layers;

import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.tile.vector.labeling.LabelLayer;
import org.oscim.map.Map;

public class GeoLabelLayer extends LabelLayer implements SortableLayer
{
	public GeoLabelLayer(Map map, VectorTileLayer tileLayer)
	{
		super(map, tileLayer);
	}

	@Override
	public int getPriority()
	{
		return LayerPriority.ROAD_NAMES.getPriority();
	}

}
