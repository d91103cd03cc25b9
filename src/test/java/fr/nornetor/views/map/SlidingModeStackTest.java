package fr.nornetor.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.map.events.OnRideSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Going back from a mode: the mode below it is shown again through its selection event, and with
 * nothing but NONE below there is no previous mode.
 */
public class SlidingModeStackTest {

    private final List<Object> posted = new ArrayList<>();

    private final AppBus bus = new AppBus() {
        @Override
        public void register(Object object) {
        }

        @Override
        public void unregister(Object object) {
        }

        @Override
        public void post(Object event) {
            posted.add(event);
        }
    };

    @Test
    public void backFromAPoiOverARideShowsTheRideAgainAndBackFromTheRideHasNoPrevious() {
        SlidingModeStack stack = new SlidingModeStack(bus);
        Ride ride = new Ride();
        stack.push(SlidingModeStackItem.ride(ride));
        stack.push(SlidingModeStackItem.poi(new Poi()));
        assertTrue(stack.currentIsPoi());
        assertTrue(stack.containsRide());

        assertTrue(stack.popToPrevious());
        // The ride item is taken off too: its handler pushes it back when it gets the event.
        assertTrue(stack.currentIsNone());
        assertEquals(1, posted.size());
        assertSame(ride, ((OnRideSelectedEvent) posted.get(0)).ride);

        stack.push(SlidingModeStackItem.ride(ride));
        assertFalse(stack.popToPrevious());
        assertTrue(stack.currentIsRide());
        assertEquals(1, posted.size());
    }
}
