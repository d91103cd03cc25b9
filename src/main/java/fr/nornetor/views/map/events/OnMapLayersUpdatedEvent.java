package fr.nornetor.views.map.events;

/**
 * Tells that the map layer choices changed, so the map reloads its layers.
 */
public class OnMapLayersUpdatedEvent {
}
