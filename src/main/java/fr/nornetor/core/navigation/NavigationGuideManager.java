package fr.nornetor.core.navigation;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.Itinerary;

/**
 * Follows the user along an itinerary: from each position it computes the guidance state (the
 * instruction in effect, the distances to the next one and to the arrival, whether the user is too
 * far from the route, whether the current section is done).
 */
public interface NavigationGuideManager {

    boolean isCalculating();

    void setAsCalculating(boolean calculating);

    void startNavigation(Itinerary itinerary);

    /**
     * As startNavigation, on an itinerary recalculated during the same trip.
     */
    void startNavigationAfterRecalculating(Itinerary itinerary);

    void stopNavigation();

    void pauseNavigation();

    void resumeNavigation();

    /**
     * Goes on with the section after the current one, if there is one.
     */
    void startNextSection();

    /**
     * Started and not stopped, paused or not.
     */
    boolean isNavigationStarted();

    /**
     * Started and not paused.
     */
    boolean isNavigationRunning();

    Itinerary getCurrentItinerary();

    /**
     * The state of the last updateLocation, or null.
     */
    NavigationState getCurrentState();

    /**
     * Computes the state at the position along the current section and keeps it as the current
     * state.
     */
    void updateLocation(GeoPoint location);

    /**
     * The state at any point of the itinerary, without changing the current one; null for a null
     * point or when no navigation is started.
     */
    NavigationState getStateFromGeoPoint(GeoPoint point);

    /**
     * Whether the point is close enough to the current section to be guided from.
     */
    boolean isNavigationFromGeoPointPossible(GeoPoint point);

    /**
     * The itinerary the last trip was started on (a recalculation keeps it), until cleared.
     */
    Itinerary getLastItinerary();

    void clearLastItinerary();
}
