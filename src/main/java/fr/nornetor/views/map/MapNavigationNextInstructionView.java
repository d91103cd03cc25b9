/*
 * Badge with the arrow of the instruction after the current one. It stays hidden until a
 * navigation event arrives. Resume, state updates and forced updates all go through
 * updateNextInstruction, which finds the current instruction in the merged instruction list of
 * NavigationGuideManager's current itinerary; a pause hides the badge.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.NavigationStateForceUpdatedEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * Small badge with the direction of the instruction coming next during navigation. It is hidden
 * while navigation is paused or the user is off the route.
 */
public class MapNavigationNextInstructionView extends BaseFrameLayout {

    protected ViewGroup layNavigationInstructionNext;
    protected ImageView imgNextInstruction;

    /**
     * Supplies the current state on resume and the itinerary whose instructions are searched.
     */
    @Inject
    protected NavigationGuideManager navigationGuideManager;

    public MapNavigationNextInstructionView(Context context) {
        super(context);
    }

    public MapNavigationNextInstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapNavigationNextInstructionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        layNavigationInstructionNext.setVisibility(View.GONE);
    }

    @Subscribe
    public void onNavigationResumed(OnNavigationResumedEvent event) {
        // The resume event carries no state, so the manager's current state is read instead.
        updateNextInstruction(navigationGuideManager.getCurrentState());
    }

    @Subscribe
    public void onNavigationPaused(OnNavigationPausedEvent event) {
        layNavigationInstructionNext.setVisibility(View.GONE);
    }

    @Subscribe
    public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
        updateNextInstruction(event.state);
    }

    @Subscribe
    public void onNavigationStateForceUpdated(NavigationStateForceUpdatedEvent event) {
        updateNextInstruction(event.state);
    }

    /**
     * Shows the instruction that follows the current one; hidden when there is none.
     */
    public void updateNextInstruction(NavigationState navState) {
        ItineraryInstruction next = null;
        // When the user is off the route, or there is no current instruction or itinerary, next
        // stays null and the badge hides.
        if (navState != null && !navState.isTooFar && navState.currentInstruction != null && navigationGuideManager.getCurrentItinerary() != null) {
            List<ItineraryInstruction> instructions = navigationGuideManager.getCurrentItinerary().getSectionsMergedInstructions();
            // indexOf uses equals and gives -1 when the current instruction is not in the list.
            int index = instructions == null ? -1 : instructions.indexOf(navState.currentInstruction);
            // Example: with 5 instructions and the current one at index 4, 4 + 1 is not below 5,
            // so there is no next and the badge hides; at index 2 the badge shows the instruction
            // at 3.
            if (index >= 0 && index + 1 < instructions.size()) {
                next = instructions.get(index + 1);
            }
        }
        if (next == null || next.direction == null) {
            layNavigationInstructionNext.setVisibility(View.GONE);
        } else {
            imgNextInstruction.setImageResource(next.direction.toImageResource(true, false));
            layNavigationInstructionNext.setVisibility(View.VISIBLE);
        }
    }
}
