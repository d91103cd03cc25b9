package fr.nornetor.views.map.events;

/**
 * Asks the map screen to toggle the fullscreen navigation view.
 */
public class ShowNavigationFullscreenEvent {
}
