/*
 * Vibrates on changes in the NavigationState: lastInstruction and tooFar keep the previous
 * update's values so that only changes trigger a vibration. Staying too far or on the same
 * instruction gives nothing more.
 */
package fr.nornetor.core.navigation;

import android.content.Context;
import android.os.Vibrator;

import fr.nornetor.core.itinerary.ItineraryInstruction;

/**
 * Vibrates once when an instruction comes into effect, and twice when the user goes too far from
 * the route.
 */
public class InMemoryNavigationVibrationFeedBackManager implements NavigationVibrationFeedBackManager {

    /**
     * Android vibration patterns alternate off and on times in milliseconds: {0, 300} is one 300
     * ms pulse at once, {0, 300, 200, 300} two pulses with a 200 ms pause.
     */
    private static final long[] INSTRUCTION_PATTERN = {0, 300};
    private static final long[] TOO_FAR_PATTERN = {0, 300, 200, 300};

    private static InMemoryNavigationVibrationFeedBackManager instance;

    private Context context;
    private ItineraryInstruction lastInstruction;
    /**
     * Holds isTooFar from the last update, so the too-far vibration comes only when it turns from
     * false to true.
     */
    private boolean tooFar = false;

    public static InMemoryNavigationVibrationFeedBackManager getInstance(Context context) {
        if (instance == null) {
            instance = new InMemoryNavigationVibrationFeedBackManager(context);
        }
        return instance;
    }

    public InMemoryNavigationVibrationFeedBackManager(Context context) {
        this.context = context;
    }

    @Override
    public void reset(boolean cancelDisplayed) {
        lastInstruction = null;
        tooFar = false;
    }

    /**
     * The instruction in effect at the start is taken as given: nothing vibrates.
     */
    @Override
    public void startNavigation(NavigationState state, boolean afterRecalculating) {
        if (state != null) {
            lastInstruction = state.currentInstruction;
        }
    }

    @Override
    public void updateNavigation(NavigationState state) {
        if (state == null) {
            return;
        }
        if (state.isTooFar) {
            // Staying too far over many updates vibrates once, on the first.
            if (!tooFar) {
                vibrate(TOO_FAR_PATTERN);
            }
        } else if (state.currentInstruction != null && !state.currentInstruction.equals(lastInstruction)) {
            lastInstruction = state.currentInstruction;
            vibrate(INSTRUCTION_PATTERN);
        }
        // Recorded after the check, so the comparison above used the previous update's value.
        tooFar = state.isTooFar;
    }

    @Override
    public void recalculating() {
    }

    @Override
    public void stopNavigation() {
        reset(true);
    }

    private void vibrate(long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // No vibrator service or hardware means no vibration and no error.
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
    }
}
