/*
 * Turns a tap on the map into a geographic point and hands it to the one registered listener;
 * other gestures pass through unhandled.
 */
package fr.nornetor.views.map.vtm.layers;

import org.oscim.core.GeoPoint;
import org.oscim.event.Gesture;
import org.oscim.event.GestureListener;
import org.oscim.event.MotionEvent;
import org.oscim.layers.Layer;
import org.oscim.map.Map;

public class SingleTapLayer extends Layer implements SortableLayer, GestureListener
{
	public interface Listener
	{
		void onSingleTap(GeoPoint geoPoint);
	}

	protected SingleTapLayer.Listener listener;

	public SingleTapLayer(Map map)
	{
		super(map);
	}

	@Override
	public boolean onGesture(Gesture g, MotionEvent e)
	{
		boolean handled = false;

		if (g instanceof Gesture.Tap)
		{
			// The tap's screen pixel position is converted to latitude and longitude through the
			// map's current viewport.
			GeoPoint geoPoint = mMap.viewport().fromScreenPoint(e.getX(), e.getY());

			// setListener must have been called before the first tap, since listener is used here
			// without a check.
			listener.onSingleTap(geoPoint);

			// Taps are reported as consumed; any other gesture returns false.
			handled = true;
		}

		return handled;
	}

	@Override
	public int getPriority()
	{
		return SortableLayer.LayerPriority.MAP_EVENTS.getPriority();
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}
}
