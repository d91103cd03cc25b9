/*
 * Keeps the instruction notification in step with each NavigationState and, separately, shows the
 * next-section notification. The builder, the last instruction and the next-section flag carry
 * over between calls, and reset clears all three. startNavigation does the same work as an update.
 */
package fr.nornetor.core.navigation;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.utils.Notifications;

/**
 * Keeps the navigation notification up to date, updating it in place; it rings (if the user wants
 * it) when the instruction changes. The end of a section is notified once.
 */
public class InMemoryNavigationNotificationFeedBackManager implements NavigationNotificationFeedBackManager {

    private static InMemoryNavigationNotificationFeedBackManager instance;

    private Context context;
    /**
     * Kept from the last build so the next update reuses it and updates the notification in place;
     * null means build from scratch.
     */
    private NotificationCompat.Builder builder;
    private ItineraryInstruction lastInstruction;
    /**
     * Set when the next-section notification is shown, cleared by a state with no next section.
     */
    private boolean nextSectionNotified = false;

    public static InMemoryNavigationNotificationFeedBackManager getInstance(Context context) {
        if (instance == null) {
            instance = new InMemoryNavigationNotificationFeedBackManager(context);
        }
        return instance;
    }

    public InMemoryNavigationNotificationFeedBackManager(Context context) {
        this.context = context;
    }

    @Override
    public void reset(boolean cancelDisplayed) {
        builder = null;
        lastInstruction = null;
        nextSectionNotified = false;
        if (cancelDisplayed) {
            Notifications.cancelDirection(context);
            Notifications.cancelContinueNavigationUsingNextSection(context);
        }
    }

    @Override
    public void startNavigation(NavigationState state, boolean afterRecalculating) {
        updateNavigation(state);
    }

    @Override
    public void updateNavigation(NavigationState state) {
        // When too far or with no instruction, nothing changes, so the notification keeps showing
        // the last instruction built.
        if (state == null || state.isTooFar || state.currentInstruction == null) {
            return;
        }
        // Example: states with nextSection null, then S, then S give one notification, on the
        // first S; a later null state re-arms it for the next section.
        if (state.nextSection == null) {
            nextSectionNotified = false;
        } else if (!nextSectionNotified) {
            nextSectionNotified = true;
            Notifications.displayContinueNavigationUsingNextSection(context, state);
        }

        Notifications.NavigationInstructionBuilder instructionBuilder = new Notifications.NavigationInstructionBuilder(context, state);
        if (builder != null) {
            instructionBuilder.reuseBuilder(builder);
        }
        // Compared with the last instruction built; a null lastInstruction after a reset counts as
        // a change.
        if (!state.currentInstruction.equals(lastInstruction)
                && Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_notification_sound))) {
            instructionBuilder.enableSound();
        }
        // Updated even when sound is off, so turning sound on later does not ring for an
        // instruction already shown.
        lastInstruction = state.currentInstruction;
        builder = instructionBuilder.build();
    }

    /**
     * The recalculating notification takes the place of the instruction one, which is built anew
     * afterwards.
     */
    @Override
    public void recalculating() {
        // Dropping the builder makes the next update build a new instruction notification instead
        // of reusing one.
        builder = null;
        Notifications.displayRecalculating(context);
    }

    @Override
    public void stopNavigation() {
        reset(true);
    }
}
