/*
 * Posts a ContinueNavigationUsingNextSectionQuestionEvent on the app bus the first time a state
 * carries a next section. A state without one re-arms the question, and so does a null state.
 * nextSectionAsked is the only state kept between calls.
 */
package fr.nornetor.core.navigation;

import android.content.Context;

import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionQuestionEvent;
import fr.nornetor.injects.bus.AppBus;

/**
 * Asks in the app, once per section, whether to go on with the next section when the current one
 * is done.
 */
public class InMemoryNavigationPopupFeedBackManager implements NavigationPopupFeedBackManager {

    private static InMemoryNavigationPopupFeedBackManager instance;

    private Context context;
    private AppBus bus;
    private boolean nextSectionAsked = false;

    public static InMemoryNavigationPopupFeedBackManager getInstance(Context context, AppBus bus) {
        if (instance == null) {
            instance = new InMemoryNavigationPopupFeedBackManager(context, bus);
        }
        return instance;
    }

    public InMemoryNavigationPopupFeedBackManager(Context context, AppBus bus) {
        this.context = context;
        this.bus = bus;
    }

    @Override
    public void reset(boolean cancelDisplayed) {
        // cancelDisplayed has no effect here; only the flag is cleared.
        nextSectionAsked = false;
    }

    @Override
    public void startNavigation(NavigationState state, boolean afterRecalculating) {
        updateNavigation(state);
    }

    @Override
    public void updateNavigation(NavigationState state) {
        // Unlike the notification manager, a null state also clears the flag.
        if (state == null || state.nextSection == null) {
            nextSectionAsked = false;
        } else if (!nextSectionAsked) {
            nextSectionAsked = true;
            bus.post(new ContinueNavigationUsingNextSectionQuestionEvent(state));
        }
    }

    /**
     * The flag is kept across a recalculation, so a question already posted is not posted again.
     */
    @Override
    public void recalculating() {
    }

    @Override
    public void stopNavigation() {
        reset(true);
    }
}
