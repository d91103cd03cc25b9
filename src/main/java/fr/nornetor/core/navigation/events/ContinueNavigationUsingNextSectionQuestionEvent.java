package fr.nornetor.core.navigation.events;

import fr.nornetor.core.navigation.NavigationState;

/**
 * Asks the user whether to go on with the next section: the current one is done.
 */
public class ContinueNavigationUsingNextSectionQuestionEvent {

    public NavigationState state;

    public ContinueNavigationUsingNextSectionQuestionEvent(NavigationState state) {
        this.state = state;
    }
}
