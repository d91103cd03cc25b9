package fr.nornetor.views.map.events;

import fr.nornetor.core.map.MapZoomLevel;

/**
 * Asks the map to zoom to a level.
 */
public class ZoomOnMapEvent {

    public MapZoomLevel zoom;

    public ZoomOnMapEvent(MapZoomLevel zoom) {
        this.zoom = zoom;
    }
}
