package fr.nornetor.core.navigation.events;

import fr.nornetor.core.navigation.NavigationState;

/**
 * A guidance state to show although the user is not there, for example the point of an instruction the user looks at.
 */
public class NavigationStateForceUpdatedEvent {

    public NavigationState state;

    public NavigationStateForceUpdatedEvent(NavigationState state) {
        this.state = state;
    }
}
