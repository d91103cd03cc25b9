package fr.nornetor.core.navigation.events;

import fr.nornetor.core.navigation.NavigationState;

/**
 * A guidance state whose position is too far from the itinerary to follow it.
 */
public class NavigationStateTooFarEvent {

    public NavigationState state;

    public NavigationStateTooFarEvent(NavigationState state) {
        this.state = state;
    }
}
