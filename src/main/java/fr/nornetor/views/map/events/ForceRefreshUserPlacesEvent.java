package fr.nornetor.views.map.events;

/**
 * Asks the map to reload the user places of the last loaded area.
 */
public class ForceRefreshUserPlacesEvent {
}
