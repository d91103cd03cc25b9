/*
 * Holds the decoded ride list and converts it to rides, in the same order, through each item's own
 * toRide.
 */
package fr.nornetor.core.rides.webservices.payloads;

import fr.nornetor.core.rides.Ride;

import java.util.ArrayList;
import java.util.List;

public class RideListPayload extends ArrayList<RidePayload> {

    public List<Ride> toRides() {
        List<Ride> rides = new ArrayList<>(this.size());
        for (RidePayload ridePayload : this) {
            rides.add(ridePayload.toRide());
        }
        return rides;
    }
}
