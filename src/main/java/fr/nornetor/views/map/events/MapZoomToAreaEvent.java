package fr.nornetor.views.map.events;

import fr.nornetor.core.engine.Bounds;

/**
 * Asks the map to frame an area.
 */
public class MapZoomToAreaEvent {

    public Bounds bounds;

    public MapZoomToAreaEvent(Bounds bounds) {
        this.bounds = bounds;
    }
}
