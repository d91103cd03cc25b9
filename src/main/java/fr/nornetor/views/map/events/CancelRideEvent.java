package fr.nornetor.views.map.events;

/**
 * Tells that the ride shown in the ride summary was dismissed.
 */
public class CancelRideEvent {
}
