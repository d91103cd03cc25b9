package fr.nornetor.core.navigation.events;

/**
 * Posted once guidance has been paused.
 */
public class OnNavigationPausedEvent {
}
