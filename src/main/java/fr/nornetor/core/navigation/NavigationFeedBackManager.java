package fr.nornetor.core.navigation;

/**
 * Tells the user about the guidance as it goes (notification, voice, vibration, popups). Each
 * state is given once; what it leads to is given once per change.
 */
public interface NavigationFeedBackManager {

    /**
     * Forgets the feedback already given; with cancelDisplayed, also removes what is shown.
     */
    void reset(boolean cancelDisplayed);

    /**
     * The state may be null when the position is not known yet.
     */
    void startNavigation(NavigationState state, boolean afterRecalculating);

    void updateNavigation(NavigationState state);

    void recalculating();

    void stopNavigation();
}
