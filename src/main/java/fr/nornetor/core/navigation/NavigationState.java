package fr.nornetor.core.navigation;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.engine.GeoSegment;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;

import org.joda.time.DateTime;

/**
 * Where the user stands on the itinerary being followed. realLocation is the location fix,
 * projectedLocation its projection on currentSegment, the route segment being ridden; isTooFar
 * is set when the user left the route. Distances are in meters along the route.
 */
public class NavigationState {

    public GeoPoint realLocation;
    public GeoPoint projectedLocation;
    public GeoSegment currentSegment;
    public ItineraryInstruction currentInstruction;
    public ItinerarySection nextSection;
    public double distanceToNextInstruction;
    public double distanceToArrival;
    public DateTime estimatedDateTimeOfArrival;
    public boolean isTooFar;

    @Override
    public String toString() {
        return "NavigationState{" +
                "realLocation=" + realLocation +
                ", projectedLocation=" + projectedLocation +
                ", currentSegment=" + currentSegment +
                ", currentInstruction=" + currentInstruction +
                ", distanceToNextInstruction=" + distanceToNextInstruction +
                ", distanceToArrival=" + distanceToArrival +
                ", estimatedDateTimeOfArrival=" + estimatedDateTimeOfArrival +
                ", isTooFar=" + isTooFar +
                '}';
    }
}
