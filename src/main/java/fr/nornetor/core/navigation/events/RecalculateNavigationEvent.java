package fr.nornetor.core.navigation.events;

/**
 * Asks to recalculate the itinerary from the current position.
 */
public class RecalculateNavigationEvent {
}
