package fr.nornetor.core.navigation.events;

/**
 * Asks to pause guidance, for example when the user looks around the map.
 */
public class PauseNavigationEvent {
}
