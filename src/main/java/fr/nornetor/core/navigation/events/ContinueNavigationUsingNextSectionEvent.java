package fr.nornetor.core.navigation.events;

/**
 * Posted when the user chooses to go on with the next section of the itinerary.
 */
public class ContinueNavigationUsingNextSectionEvent {
}
