package fr.nornetor.views.map.events;

/**
 * Asks the map to redraw.
 */
public class MapInvalidateEvent {
}
