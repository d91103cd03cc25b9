package fr.nornetor.views.map.events;

/**
 * Tells that the navigation settings changed.
 */
public class NavigationSettingsUpdatedEvent {
}
