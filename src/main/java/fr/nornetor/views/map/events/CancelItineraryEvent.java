package fr.nornetor.views.map.events;

/**
 * Leaves the itinerary mode of the map.
 */
public class CancelItineraryEvent
{
}
