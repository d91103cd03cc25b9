package fr.nornetor.core.navigation.events;

/**
 * Posted once guidance has been resumed.
 */
public class OnNavigationResumedEvent {
}
