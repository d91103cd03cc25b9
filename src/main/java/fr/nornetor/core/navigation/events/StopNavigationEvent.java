package fr.nornetor.core.navigation.events;

/**
 * Asks to stop guidance.
 */
public class StopNavigationEvent {
}
