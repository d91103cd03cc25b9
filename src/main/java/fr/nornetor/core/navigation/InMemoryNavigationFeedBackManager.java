/*
 * Sends each navigation event on to a fixed array of feedback managers, in the order they were
 * given, so one caller drives all of them through one NavigationFeedBackManager. It keeps no
 * feedback state of its own; each delegate tracks what it has already given. The shared instance
 * is built from the managers passed to the first getInstance call.
 */
package fr.nornetor.core.navigation;

import android.content.Context;

/**
 * Hands each call to the notification, voice, vibration and popup managers, which each remember
 * what they have already given.
 */
public class InMemoryNavigationFeedBackManager implements NavigationFeedBackManager {

    /**
     * Once set, later getInstance calls return this instance and leave their arguments unused.
     */
    private static InMemoryNavigationFeedBackManager instance;

    /**
     * Call order for every event; if one delegate throws, the ones after it do not get that event.
     */
    private NavigationFeedBackManager[] managers;

    public static InMemoryNavigationFeedBackManager getInstance(Context context, NavigationNotificationFeedBackManager notificationManager,
                                                                NavigationVoiceFeedBackManager voiceManager, NavigationVibrationFeedBackManager vibrationManager,
                                                                NavigationPopupFeedBackManager popupManager) {
        if (instance == null) {
            instance = new InMemoryNavigationFeedBackManager(notificationManager, voiceManager, vibrationManager, popupManager);
        }
        return instance;
    }

    /**
     * With no managers given, every method does nothing.
     */
    public InMemoryNavigationFeedBackManager(NavigationFeedBackManager... managers) {
        this.managers = managers;
    }

    @Override
    public void reset(boolean cancelDisplayed) {
        for (NavigationFeedBackManager manager : managers) {
            manager.reset(cancelDisplayed);
        }
    }

    @Override
    public void startNavigation(NavigationState state, boolean afterRecalculating) {
        // afterRecalculating is passed on unchanged; each delegate decides what it means.
        for (NavigationFeedBackManager manager : managers) {
            manager.startNavigation(state, afterRecalculating);
        }
    }

    @Override
    public void updateNavigation(NavigationState state) {
        for (NavigationFeedBackManager manager : managers) {
            manager.updateNavigation(state);
        }
    }

    @Override
    public void recalculating() {
        for (NavigationFeedBackManager manager : managers) {
            manager.recalculating();
        }
    }

    @Override
    public void stopNavigation() {
        for (NavigationFeedBackManager manager : managers) {
            manager.stopNavigation();
        }
    }
}
