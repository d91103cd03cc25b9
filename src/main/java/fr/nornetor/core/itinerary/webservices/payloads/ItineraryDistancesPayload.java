/*
 * Maps the distance part of a server response onto Itinerary.Distances by copying its four
 * counters one to one.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import fr.nornetor.core.itinerary.Itinerary;

/**
 * Lengths in metres: the total and its split by how suitable the roads are for bikes.
 */
public class ItineraryDistancesPayload {
    public int total;
    public int recommendedRoads;
    public int normalRoads;
    public int discouragedRoads;

    /**
     * The context goes unused here; each counter is copied unchanged, with no check that the three
     * parts add up to total.
     */
    public Itinerary.Distances toItineraryDistances(Context context) {
        Itinerary.Distances distances = new Itinerary.Distances();
        distances.total = total;
        distances.recommendedRoads = recommendedRoads;
        distances.normalRoads = normalRoads;
        distances.discouragedRoads = discouragedRoads;
        return distances;
    }

    @Override
    public String toString() {
        return "ItineraryDistancesPayload{total=" + total + ", recommendedRoads=" + recommendedRoads
                + ", normalRoads=" + normalRoads + ", discouragedRoads=" + discouragedRoads + '}';
    }
}
