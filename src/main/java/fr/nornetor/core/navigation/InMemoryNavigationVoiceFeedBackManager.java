/*
 * Speaks the current instruction through the Speecher when it differs from the last one handled.
 * Nothing is spoken while too far or without an instruction. lastInstruction is the only state
 * kept, and reset clears it. startNavigation speaks the starting instruction through the same path
 * as an update.
 */
package fr.nornetor.core.navigation;

import android.content.Context;
import android.text.Html;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.speeches.Speecher;

/**
 * Speaks each instruction once, when it comes into effect, if the user turned the voice guide on.
 */
public class InMemoryNavigationVoiceFeedBackManager implements NavigationVoiceFeedBackManager {

    private static InMemoryNavigationVoiceFeedBackManager instance;

    private Context context;
    private Speecher speecher;
    private ItineraryInstruction lastInstruction;

    public static InMemoryNavigationVoiceFeedBackManager getInstance(Context context, Speecher speecher) {
        if (instance == null) {
            instance = new InMemoryNavigationVoiceFeedBackManager(context, speecher);
        }
        return instance;
    }

    public InMemoryNavigationVoiceFeedBackManager(Context context, Speecher speecher) {
        this.context = context;
        this.speecher = speecher;
    }

    @Override
    public void reset(boolean cancelDisplayed) {
        lastInstruction = null;
        if (cancelDisplayed) {
            // Speech in progress is stopped only when what is shown is to be removed too.
            speecher.stop();
        }
    }

    @Override
    public void startNavigation(NavigationState state, boolean afterRecalculating) {
        updateNavigation(state);
    }

    @Override
    public void updateNavigation(NavigationState state) {
        // Too-far states leave lastInstruction as is, so after returning only a changed
        // instruction is spoken.
        if (state == null || state.isTooFar || state.currentInstruction == null || state.currentInstruction.equals(lastInstruction)) {
            return;
        }
        // Set before the setting check, so turning the voice on later does not speak the
        // instruction already in effect.
        lastInstruction = state.currentInstruction;
        // The voice guide setting (settings_key_navigation_voice_guide)
        if (Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_voice_guide))) {
            ItineraryInstruction instruction = state.currentInstruction;
            // The instruction with index 0 uses the orientation wording; all others use the
            // road-map wording.
            String text = instruction.index == 0 ? instruction.direction.toRoadMapOrientationString(context, instruction)
                    : instruction.direction.toRoadMapString(context, instruction);
            // The text may hold HTML markup; Html.fromHtml turns it into plain text before it is
            // spoken.
            speecher.speak(Html.fromHtml(text).toString());
        }
    }

    @Override
    public void recalculating() {
    }

    @Override
    public void stopNavigation() {
        reset(true);
    }
}
