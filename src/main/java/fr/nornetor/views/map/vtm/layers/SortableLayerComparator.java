/*
 * Orders SortableLayer objects by ascending priority, so lower numbers come first.
 */
package fr.nornetor.views.map.vtm.layers;

import java.util.Comparator;

public class SortableLayerComparator implements Comparator<SortableLayer>
{
	@Override
	public int compare(SortableLayer layer, SortableLayer otherLayer)
	{
		return Integer.valueOf(layer.getPriority()).compareTo(otherLayer.getPriority());
	}
}
