/*
 * Pairs a map mode with the object shown in that mode. Each factory sets the mode and only its own
 * payload field, leaving the rest null; SlidingModeStack compares all these fields to spot a
 * repeated push and reads the matching one to post it again.
 */
package fr.nornetor.views.map;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideSet;

import java.util.List;

/**
 * One mode of the map screen with the object it shows.
 */
public class SlidingModeStackItem {

    /**
     * Decides which of the payload fields below is meaningful.
     */
    public MapMainFragment.SlidingMode mode;
    public GeoAddress geoAddress;
    public BikeStation station;
    public BikeParking parking;
    public Poi poi;
    public Report report;
    public Ride ride;
    public RideSet rideSet;
    /**
     * Set only for NAVIGATION; ITINERARY uses the itineraries list instead.
     */
    public Itinerary itinerary;
    public List<Itinerary> itineraries;

    /**
     * Leaves all payload fields null, as none() relies on.
     */
    public SlidingModeStackItem(MapMainFragment.SlidingMode mode) {
        this.mode = mode;
    }

    /**
     * A new item each call, so stacks never share a NONE instance.
     */
    public static SlidingModeStackItem none() {
        return new SlidingModeStackItem(MapMainFragment.SlidingMode.NONE);
    }

    public static SlidingModeStackItem address(GeoAddress geoAddress) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.ADDRESS);
        item.geoAddress = geoAddress;
        return item;
    }

    public static SlidingModeStackItem station(BikeStation station) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.VLS);
        item.station = station;
        return item;
    }

    public static SlidingModeStackItem parking(BikeParking parking) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.PARKING);
        item.parking = parking;
        return item;
    }

    public static SlidingModeStackItem poi(Poi poi) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.POI);
        item.poi = poi;
        return item;
    }

    public static SlidingModeStackItem report(Report report) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.REPORT);
        item.report = report;
        return item;
    }

    public static SlidingModeStackItem ride(Ride ride) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.RIDE);
        item.ride = ride;
        return item;
    }

    public static SlidingModeStackItem rideSet(RideSet rideSet) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.RIDESET);
        item.rideSet = rideSet;
        return item;
    }

    /**
     * Keeps the given list itself, so later changes to it show through when the stack reposts it.
     */
    public static SlidingModeStackItem itineraries(List<Itinerary> itineraries) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.ITINERARY);
        item.itineraries = itineraries;
        return item;
    }

    /**
     * The itinerary is stored, but push ignores it when matching a NAVIGATION top.
     */
    public static SlidingModeStackItem navigation(Itinerary itinerary) {
        SlidingModeStackItem item = new SlidingModeStackItem(MapMainFragment.SlidingMode.NAVIGATION);
        item.itinerary = itinerary;
        return item;
    }

    @Override
    public String toString() {
        // Shows only the mode, not the payload, so two items of one mode print alike.
        return "SlidingModeStackItem{" + mode + "}";
    }
}
