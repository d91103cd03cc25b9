/*
 * Exercises SectionNavigationGuideManager on the two-section trip built in setUp. It covers
 * matching a position to the route, choosing the instruction in effect, distances along the
 * geometry, offering and starting the next section, and switching location history on and off.
 * Before each test, setUp starts navigation on a fresh itinerary with a history repository whose
 * enabled flag lives in this test, so tests can read what the manager switched. Positions go in
 * through updateLocation and come back out through getCurrentState.
 */
package fr.nornetor.core.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A trip of two sections: east along latitude 45 (two segments of about 157 m), then north (about
 * 222 m), with an instruction at the start, at the middle point, at the start of the second section
 * and at the arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionNavigationGuideManagerTest {

    /**
     * A2 is shared: it ends the first section's geometry and starts the second's. At latitude 45,
     * 0.001 degree of longitude is about 79 m.
     */
    private static final GeoPoint A0 = new GeoPoint(45, 5.000);
    private static final GeoPoint A1 = new GeoPoint(45, 5.002);
    private static final GeoPoint A2 = new GeoPoint(45, 5.004);
    private static final GeoPoint B1 = new GeoPoint(45.002, 5.004);

    private Context context;
    /**
     * Written only by the repository built in setUp, so it shows whether the manager last enabled
     * or disabled recording.
     */
    private boolean historyEnabled;
    private SectionNavigationGuideManager guide;
    private Itinerary itinerary;
    private ItineraryInstruction start, straight, left, arrive;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        guide = new SectionNavigationGuideManager(context, new GeoLocationHistoryRepository() {
            public void enable() { historyEnabled = true; }
            public void disable() { historyEnabled = false; }
            public boolean isEnabled() { return historyEnabled; }
            public GeoLocationHistory addFromLocation(Location location) { return null; }
            public List<GeoLocationHistory> all() { return new ArrayList<>(); }
            public void clear() { }
        });

        // The arguments are index, section order and point index within that section. So start
        // sits at A0, straight at A1, left at A2 and arrive at B1.
        start = instruction(0, 0, 0, ItineraryInstruction.Direction.HEAD_ON);
        straight = instruction(1, 0, 1, ItineraryInstruction.Direction.GO_STRAIGHT);
        left = instruction(2, 1, 0, ItineraryInstruction.Direction.TURN_LEFT);
        arrive = instruction(3, 1, 1, ItineraryInstruction.Direction.ARRIVE);
        itinerary = new Itinerary();
        // The duration feeds the estimated arrival that is checked later.
        itinerary.duration = 600;
        itinerary.sections = Arrays.asList(section(Arrays.asList(start, straight), A0, A1, A2), section(Arrays.asList(left, arrive), A2, B1));
        guide.startNavigation(itinerary);
    }

    @Test
    public void onTheRouteTheInstructionInEffectAndTheDistancesAlongTheRouteAreGiven() {
        // This point is 0.0001 degree, about 11 m, north of the first segment and projects onto
        // latitude 45 at the same longitude.
        guide.updateLocation(new GeoPoint(45.0001, 5.0005));
        NavigationState state = guide.getCurrentState();

        GeoPoint projected = new GeoPoint(45, 5.0005);
        assertFalse(state.isTooFar);
        assertEquals(0, projected.distanceTo(state.projectedLocation), 0.5);
        assertSame(start, state.currentInstruction);
        // The next instruction is straight at A1, about 0.0015 × 79 000 ≈ 118 m along the segment
        // from the projected point.
        assertEquals(projected.distanceTo(A1), state.distanceToNextInstruction, 1);
        // The distance to arrival follows the rest of both sections' geometry, not the straight
        // line to B1.
        assertEquals(projected.distanceTo(A2) + A2.distanceTo(B1), state.distanceToArrival, 1);
        // Far from the end of the first section, no next section is offered.
        assertNull(state.nextSection);

        // Past the middle point, the next instruction is in the next section
        guide.updateLocation(new GeoPoint(45, 5.0025));
        state = guide.getCurrentState();
        assertSame(straight, state.currentInstruction);
        // That instruction is left at A2, again about 118 m from 5.0025.
        assertEquals(new GeoPoint(45, 5.0025).distanceTo(A2), state.distanceToNextInstruction, 1);
        // With a duration set and distance still to go, the estimate lies after the current time.
        assertTrue(state.estimatedDateTimeOfArrival.isAfterNow());
    }

    @Test
    public void farFromTheRouteTheStateIsTooFarAndNavigationCannotStartThere() {
        // This point is 0.001 degree, about 111 m, north of A1, the route's nearest point, and it
        // counts as too far.
        GeoPoint away = new GeoPoint(45.001, 5.001);

        guide.updateLocation(away);

        assertTrue(guide.getCurrentState().isTooFar);
        // When too far, no projected location is given.
        assertNull(guide.getCurrentState().projectedLocation);
        assertFalse(guide.isNavigationFromGeoPointPossible(away));
        // A0, the route's very first point, is accepted.
        assertTrue(guide.isNavigationFromGeoPointPossible(A0));
    }

    @Test
    public void theNextSectionIsOfferedAtTheEndOfTheCurrentOneAndFollowedOnceStarted() {
        // 5.0030 is about 79 m before A2 and gets no offer. At 5.0037, about 24 m before, the
        // second section is offered, so the threshold lies in between.
        guide.updateLocation(new GeoPoint(45, 5.0030));
        assertNull(guide.getCurrentState().nextSection);

        guide.updateLocation(new GeoPoint(45, 5.0037));
        assertSame(itinerary.sections.get(1), guide.getCurrentState().nextSection);

        // Until it is started, positions are matched to the first section only
        guide.updateLocation(new GeoPoint(45.001, 5.004));
        // This point is midway along A2–B1, on the second section, but 111 m from A2, the first
        // section's nearest point.
        assertTrue(guide.getCurrentState().isTooFar);

        // From here on, positions are matched to the second section, so the same point now
        // projects onto it.
        guide.startNextSection();
        guide.updateLocation(new GeoPoint(45.001, 5.004));
        NavigationState state = guide.getCurrentState();
        assertFalse(state.isTooFar);
        assertSame(left, state.currentInstruction);
        // The second section is the last, so nothing follows it.
        assertNull(state.nextSection);
        // Only the 111 m up to B1 remain.
        assertEquals(new GeoPoint(45.001, 5.004).distanceTo(B1), state.distanceToArrival, 1);
    }

    @Test
    public void nearTheEndTheArrivalIsInEffect() {
        // The second section is started at once, with no position given on the first.
        guide.startNextSection();
        // 0.00005 degree, about 5.6 m, short of B1: the arrival instruction is in effect and under
        // 10 m remain.
        guide.updateLocation(new GeoPoint(45.00195, 5.004));

        NavigationState state = guide.getCurrentState();
        assertSame(arrive, state.currentInstruction);
        assertTrue(state.distanceToArrival < 10);
    }

    @Test
    public void aTripIsRecordedWhileGuidedWhenTheUserRecordsTrips() {
        // setUp started navigation before recording was turned on, so navigation is stopped and
        // restarted with the preference set.
        guide.stopNavigation();
        Prefs.editBoolean(context, context.getString(R.string.prefs_record_itineraries_key), true);

        guide.startNavigation(itinerary);
        // Starting with recording on enables the repository; stopping below disables it again.
        assertTrue(historyEnabled);
        assertTrue(guide.isNavigationRunning());

        guide.stopNavigation();
        assertFalse(historyEnabled);
        assertFalse(guide.isNavigationStarted());
        // After the stop, the itinerary stays available as the last one.
        assertSame(itinerary, guide.getLastItinerary());
    }

    private static ItineraryInstruction instruction(int index, int sectionOrder, int geometryIndex, ItineraryInstruction.Direction direction) {
        ItineraryInstruction instruction = new ItineraryInstruction();
        instruction.index = index;
        instruction.sectionOrder = sectionOrder;
        instruction.geometryIndex = geometryIndex;
        instruction.direction = direction;
        return instruction;
    }

    /**
     * The points are added to a new GeoLineString in the order given.
     */
    private static ItinerarySection section(List<ItineraryInstruction> instructions, GeoPoint... points) {
        ItinerarySection section = new ItinerarySection();
        section.geometry = new GeoLineString();
        section.geometry.addAll(Arrays.asList(points));
        section.instructions = instructions;
        return section;
    }
}
