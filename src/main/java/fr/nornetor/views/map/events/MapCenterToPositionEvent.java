package fr.nornetor.views.map.events;

import fr.nornetor.core.engine.GeoAddress;

/**
 * Asks the map to centre on an address, zooming in one step when zoomIn is set.
 */
public class MapCenterToPositionEvent {

    public GeoAddress geoAddress;
    public boolean zoomIn;

    public MapCenterToPositionEvent(GeoAddress geoAddress, boolean zoomIn) {
        this.geoAddress = geoAddress;
        this.zoomIn = zoomIn;
    }
}
