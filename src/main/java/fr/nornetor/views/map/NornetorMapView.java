/*
 * Interface that a map implementation provides to the rest of the app. It covers lifecycle hooks,
 * camera moves by zoom level, bounds, point or address, and user location following. It also
 * covers layers of points of interest, rides, reports, bike stations, parkings, user places and
 * cyclability, plus itinerary display and viewport queries. Callers register a nested Listener to
 * hear back about gestures, bearing changes and selections. The interface itself holds no state.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.view.View;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.userplaces.UserPlace;

import java.util.List;

public interface NornetorMapView
{
    /**
     * Defines the context
     */
    public void setContext(final Context context);

    /**
     * Returns the Map as an android's View
     */
    public View getView();

    public void onResume();

    public void onPause();

    public void invalidate();

    // Controls the map mode
    public void setMapMode(final MapMode mapMode);

    /**
     * A setter rather than add and remove methods, so the contract exposes one listener slot.
     */
    public void setMapListener(final Listener listener);

    public void setUpMap();

    /**
     * The no-argument zoom leaves the target level to the implementation, while the overload below
     * takes an explicit MapZoomLevel.
     */
    public void zoom();

    public void zoom(MapZoomLevel zoomLevel);

    public void zoomToArea(final Bounds bounds);

    public void navigateToGeoPoint(final GeoPoint geoPoint);

    public void zoomToGeoPoint(final GeoPoint geoPoint);

    public void navigateToGeoAddress(final GeoAddress geoAddress);

    public void zoomToGeoAddress(final GeoAddress geoAddress);

    // Enables to follow the movements of the user
    public void enableFollowUserLocation();

    // Disables the user's locations following
    public void disableFollowUserLocation();

    public void showUserLocation();

    public void navigateToCurrentLocation();

    // Facilities
    public void setShowFacilities(boolean show);

    /**
     * These query methods say whether a layer is currently displayed, and they pair with the show
     * and clear methods below.
     */
    public boolean isShowingReports();

    public boolean isParkingShowing();

    public boolean isUserPlaceShowing();

    // Shows POIs, Bike Sharing Stations and Parking spots on Map
    public void showPois(final List<Poi> pois);

    public void showRidePois(final List<Poi> pois);

    public void clearPois();

    public void showRides(final List<Ride> rides);

    public void showRide(Ride ride, GeoMultiLineString geoMultiLineString);

    public void setShowCyclability(boolean show);

    public void showRideSet(RideSet rideSet);

    public void clearRides();

    public void clearRideSets();

    public void clearMarkers();

    /**
     * Varargs, so a call may pass zero, one or several addresses.
     */
    public void showMarkers(final GeoAddress... geoAddresses);

    /**
     * Takes an int for the marker image first, since a varargs parameter must be the last one.
     */
    public void showMarkers(final int markerImage,
                            final GeoAddress... geoAddresses);

    public void showReports(final List<Report> reports);

    public void clearReports();

    public void showBicycleSharingSystem(final List<BikeStation> bikeStations);

    public void clearBicycleSharingSystem();

    public void showParkings(final List<BikeParking> parkings);

    public void clearParkings();

    public void showUserPlaces(final List<UserPlace> places);

    public void clearUserPlaces();

    public void showCyclabilityStreet(CyclabilityStreet cyclabilityStreet);

    public void showCyclabilityIntersection(CyclabilityIntersection cyclabilityIntersection);


    // Navigation
    public void showItineraryMarkers(final GeoAddress from,
                                     List<GeoAddress> middlePlaces,
                                     final GeoAddress to);

    public void showItineraries(final int selectedItineraryIndex,
                                final List<Itinerary> itineraries);

    public void clearItineraryMarkers();

    public void clearItineraries();

    public void showNavigationItinerary(final Itinerary itinerary);

    public void showItineraryInstruction(final GeoPoint location);

    public void clearItineraryInstruction();

    // View Port
    public Bounds getCurrentBounds();

    /**
     * Returns a MapZoomLevel bucket rather than a numeric zoom, the same type taken by zoom and by
     * MapBssTooFarToDisplayView.setCurrentZoom.
     */
    public MapZoomLevel getCurrentZoomLevel();

    public GeoPoint getCurrentCenter();

    public boolean isFollowingUserLocation();

    // Style
    public void setShowBuildings(boolean show);

    /**
     * Takes an int bearing, while Listener.onBearingChanged reports a float.
     */
    public void setBearing(int bearing);


    /**
     * Callbacks from the map to its owner. Long presses and single taps carry the touched
     * GeoPoint, and selections carry only string IDs.
     */
    public static interface Listener
    {
        public void onScroll();

        public void onZoom();

        /**
         * Reports a float, the same type MapBearingCompassView.onBearingChanged accepts.
         */
        public void onBearingChanged(float newBearing);

        public void onLongPress(GeoPoint geoPoint);

        public void onSingleTap(GeoPoint geoPoint);

        public void onBikeStationSelected(String stationID);

        public void onReportSelected(String reportID);

    }


}
