package fr.nornetor.views.map.events;

import fr.nornetor.core.rides.RideSet;

/**
 * Tells that a ride set was selected, so its panel opens.
 */
public class OnRideSetSelectedEvent {

    public RideSet rideSet;

    public OnRideSetSelectedEvent(RideSet rideSet) {
        this.rideSet = rideSet;
    }
}
