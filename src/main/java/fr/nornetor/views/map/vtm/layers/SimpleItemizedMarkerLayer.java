/*
 * Map marker layer whose place in the layer order is the priority passed in, and whose event bus
 * is filled in by dependency injection while it is being built.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

import org.oscim.backend.canvas.Bitmap;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.map.Map;

public class SimpleItemizedMarkerLayer extends ItemizedLayer<MarkerItem> implements SortableLayer
{
	protected Context context;

	protected int layerPriority;

	@Inject
	protected AppBus bus;

	public SimpleItemizedMarkerLayer(Context pContext, Map pMap, int pLayerPriority)
	{
		// The layer's default symbol has no bitmap and is anchored at its bottom center, while the
		// item classes here set their own symbol.
		super(pMap, new MarkerSymbol((Bitmap) null, MarkerSymbol.HotspotPlace.BOTTOM_CENTER));

		context = pContext;
		layerPriority = pLayerPriority;

		// Injection runs after the super call and field setup, so bus is null until this line, and
		// subclasses can use it once this constructor returns.
		GraphRetriever.from(pContext).inject(this);
	}

	@Override
	public int getPriority()
	{
		return layerPriority;
	}
}
