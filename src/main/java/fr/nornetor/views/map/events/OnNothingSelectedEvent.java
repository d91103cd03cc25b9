package fr.nornetor.views.map.events;

/**
 * Tells that no map object is selected any more.
 */
public class OnNothingSelectedEvent {
}
