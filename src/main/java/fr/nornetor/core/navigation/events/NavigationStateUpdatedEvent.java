package fr.nornetor.core.navigation.events;

import fr.nornetor.core.navigation.NavigationState;

/**
 * A new guidance state, computed from the current position.
 */
public class NavigationStateUpdatedEvent {

    public NavigationState state;

    public NavigationStateUpdatedEvent(NavigationState state) {
        this.state = state;
    }
}
