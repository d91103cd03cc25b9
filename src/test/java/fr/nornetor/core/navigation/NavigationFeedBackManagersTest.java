/*
 * Drives the in-memory voice and popup feedback managers with hand-built navigation states and
 * counts what they emit. Spoken texts go through a recording Speecher; next-section questions
 * arrive as events on the Otto bus, which this test instance subscribes to. The state() factory
 * sets an instruction index, a direction, a road name derived from the index and an optional next
 * section.
 */
package fr.nornetor.core.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.nornetor.Prefs;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionQuestionEvent;
import fr.nornetor.core.speeches.Speecher;
import fr.nornetor.injects.bus.AppBusOtto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationFeedBackManagersTest {

    /**
     * Filled by the Speecher given to the voice manager; each entry is one speak call.
     */
    private final List<String> spoken = new ArrayList<>();
    private int questions = 0;

    /**
     * Counts questions only between the register and unregister calls of the popup test.
     */
    @Subscribe
    public void onQuestion(ContinueNavigationUsingNextSectionQuestionEvent event) {
        questions++;
    }

    @Test
    public void theVoiceSpeaksEachInstructionOnceAndOnlyWhenTheVoiceGuideIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        NavigationVoiceFeedBackManager voice = new InMemoryNavigationVoiceFeedBackManager(context, new Speecher() {
            public void speak(String text) { spoken.add(text); }
            public void stop() { }
        });
        NavigationState turn = state(1, ItineraryInstruction.Direction.TURN_LEFT, null);

        // The preference set below is not yet on, so this update speaks nothing.
        voice.updateNavigation(turn);
        assertEquals(0, spoken.size());

        // The preference key is read from a string resource id; setting it to true lets the
        // following updates speak.
        Prefs.editBoolean(context, context.getString(2131296971), true);
        voice.updateNavigation(state(2, ItineraryInstruction.Direction.TURN_RIGHT, null));
        voice.updateNavigation(state(2, ItineraryInstruction.Direction.TURN_RIGHT, null));
        voice.updateNavigation(turn);
        // Index 2 is sent twice but spoken once. Index 1 is spoken now, since nothing was spoken
        // for it while the voice was off: 1 + 1 = 2.
        assertEquals(2, spoken.size());
    }

    @Test
    public void theNextSectionIsAskedForOncePerSectionEnd() {
        // The popup manager posts on the shared bus singleton, so registering this instance lets
        // onQuestion count the questions.
        NavigationPopupFeedBackManager popup = new InMemoryNavigationPopupFeedBackManager(RuntimeEnvironment.getApplication(), AppBusOtto.getInstance());
        AppBusOtto.getInstance().register(this);
        ItinerarySection next = new ItinerarySection();

        popup.updateNavigation(state(1, ItineraryInstruction.Direction.GO_STRAIGHT, next));
        popup.updateNavigation(state(1, ItineraryInstruction.Direction.GO_STRAIGHT, next));
        // Two updates at the same instruction and next section give a single question.
        assertEquals(1, questions);

        // On the next section, its own end is asked for again
        popup.updateNavigation(state(2, ItineraryInstruction.Direction.TURN_LEFT, null));
        popup.updateNavigation(state(3, ItineraryInstruction.Direction.GO_STRAIGHT, new ItinerarySection()));
        // After index 2, which has no next section, index 3 with a different section asks once
        // more, for a total of 2.
        assertEquals(2, questions);
        // Unregistering stops this instance from counting events that later tests post on the
        // singleton bus.
        AppBusOtto.getInstance().unregister(this);
    }

    private static NavigationState state(int index, ItineraryInstruction.Direction direction, ItinerarySection nextSection) {
        NavigationState state = new NavigationState();
        state.currentInstruction = new ItineraryInstruction();
        state.currentInstruction.index = index;
        state.currentInstruction.direction = direction;
        state.currentInstruction.roadName = "rue " + index;
        state.nextSection = nextSection;
        return state;
    }
}
