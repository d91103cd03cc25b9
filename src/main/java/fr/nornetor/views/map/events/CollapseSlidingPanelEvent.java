package fr.nornetor.views.map.events;

/**
 * Asks the map screen to collapse its sliding panel.
 */
public class CollapseSlidingPanelEvent {
}
