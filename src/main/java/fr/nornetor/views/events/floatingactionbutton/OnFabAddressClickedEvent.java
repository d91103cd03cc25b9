package fr.nornetor.views.events.floatingactionbutton;

/**
 * Posted when the sliding panel's floating action button is tapped in the Address mode.
 */
public class OnFabAddressClickedEvent {
}
