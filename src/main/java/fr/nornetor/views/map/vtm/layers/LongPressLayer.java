/*
 * Converts a long press on the map into a geographic coordinate and passes it to a single
 * listener. onGesture maps the event's screen position through the viewport. setListener must be
 * called before any long press arrives, because onGesture calls the listener directly.
 */
package fr.nornetor.views.map.vtm.layers;

import org.oscim.core.GeoPoint;
import org.oscim.event.Gesture;
import org.oscim.event.GestureListener;
import org.oscim.event.MotionEvent;
import org.oscim.layers.Layer;
import org.oscim.map.Map;

public class LongPressLayer extends Layer implements
        SortableLayer, GestureListener {

    public interface Listener{
        void onLongPress(GeoPoint geoPoint);
    }

    protected Listener listener;

    public LongPressLayer(Map map) {
        super(map);
    }

    @Override
    public boolean onGesture(Gesture g, MotionEvent event) {
        boolean handled = false;

        // Only long presses return true. Every other gesture returns false and stays available to
        // other gesture handling.
        if (g instanceof Gesture.LongPress) {
            GeoPoint gp = mMap.viewport().fromScreenPoint(event.getX(), event.getY());
            listener.onLongPress(gp);
            handled = true;
        }

        return handled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public int getPriority() {
        return LayerPriority.MAP_EVENTS.getPriority();
    }

}
