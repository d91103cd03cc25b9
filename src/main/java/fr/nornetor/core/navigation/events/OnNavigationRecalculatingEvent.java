package fr.nornetor.core.navigation.events;

/**
 * Posted while the itinerary is being recalculated from the current position.
 */
public class OnNavigationRecalculatingEvent {
}
