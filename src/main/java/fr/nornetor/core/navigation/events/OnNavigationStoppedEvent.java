package fr.nornetor.core.navigation.events;

/**
 * Posted once guidance has been stopped.
 */
public class OnNavigationStoppedEvent {
}
