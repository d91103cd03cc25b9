package fr.nornetor.views.map.events;

/**
 * Asks the map to centre on the user's position.
 */
public class CenterToCurrentLocationEvent {
}
