package fr.nornetor.views.map.events;

/**
 * Asks the map screen to handle the back key.
 */
public class BackPressedEvent {
}
