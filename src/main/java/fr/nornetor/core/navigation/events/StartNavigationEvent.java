package fr.nornetor.core.navigation.events;

import fr.nornetor.core.itinerary.Itinerary;

/**
 * Asks to start guidance on the itinerary; isAfterRecalculating tells a restart on a recalculated one.
 */
public class StartNavigationEvent {

    public Itinerary itinerary;
    public boolean isAfterRecalculating;

    public StartNavigationEvent(Itinerary itinerary) {
        this(itinerary, false);
    }

    public StartNavigationEvent(Itinerary itinerary, boolean isAfterRecalculating) {
        this.itinerary = itinerary;
        this.isAfterRecalculating = isAfterRecalculating;
    }
}
