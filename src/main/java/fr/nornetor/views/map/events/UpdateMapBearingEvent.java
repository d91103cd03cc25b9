package fr.nornetor.views.map.events;

/**
 * Asks the map to turn to a bearing in degrees.
 */
public class UpdateMapBearingEvent {

    public int bearing;

    public UpdateMapBearingEvent(int bearing) {
        this.bearing = bearing;
    }
}
