/*
 * Keeps the map screen's mode history as a list whose last element is the current mode. push adds
 * a mode, replacing the top when it shows the same objects. popToPrevious drops the top two items
 * and announces the lower one on the bus, so the stack stays one short until something pushes it
 * again. The current-mode queries all read the top item.
 */
package fr.nornetor.views.map;

import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.map.events.OnAddressSelectedEvent;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;
import fr.nornetor.views.map.events.OnNothingSelectedEvent;
import fr.nornetor.views.map.events.OnParkingSelectedEvent;
import fr.nornetor.views.map.events.OnPoiSelectedEvent;
import fr.nornetor.views.map.events.OnReportSelectedEvent;
import fr.nornetor.views.map.events.OnRideSelectedEvent;
import fr.nornetor.views.map.events.OnRideSetSelectedEvent;
import fr.nornetor.views.map.events.ShowItinerariesEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the map screen's modes. The bottom item is always NONE. Going back to a previous mode
 * takes it off the stack and posts its selection event again, whose handler pushes it back and
 * shows its panel.
 */
public class SlidingModeStack {

    protected AppBus bus;
    /**
     * Never empty after construction, since setAsNone always leaves one NONE item; current()
     * relies on this.
     */
    protected List<SlidingModeStackItem> items = new ArrayList<>();

    public SlidingModeStack(AppBus bus) {
        this.bus = bus;
        setAsNone();
    }

    public void setAsNone() {
        items.clear();
        items.add(SlidingModeStackItem.none());
    }

    /**
     * Showing again what the current mode shows (as the map screen does on resume, or navigation
     * restarted on a recalculated itinerary) replaces it rather than stacking it twice.
     */
    public void push(SlidingModeStackItem item) {
        SlidingModeStackItem current = current();
        // Fields are compared by reference, not equals, so the same objects wrapped in a new item
        // count as a match while equal copies do not. For NAVIGATION the itinerary is ignored, so
        // a navigation item with any itinerary replaces a navigation top that matches on the other
        // fields. Example: on [NONE, ADDRESS(a)], pushing address(a) leaves [NONE, ADDRESS(a)],
        // while address(b) gives three items.
        if (current.mode == item.mode && current.geoAddress == item.geoAddress && current.station == item.station
                && current.parking == item.parking && current.poi == item.poi && current.report == item.report
                && current.ride == item.ride && current.rideSet == item.rideSet && (current.itinerary == item.itinerary || item.mode == MapMainFragment.SlidingMode.NAVIGATION)
                && current.itineraries == item.itineraries) {
            items.remove(items.size() - 1);
        }
        items.add(item);
    }

    /**
     * Drops the current mode and shows the one below it. Returns false, leaving the stack as it
     * is, when there is nothing but NONE below.
     */
    public boolean popToPrevious() {
        // Two items or fewer means only NONE lies below the current one. Example: [NONE, ADDRESS,
        // POI] has three, so POI and ADDRESS are both removed and OnAddressSelectedEvent is
        // posted, leaving [NONE].
        if (items.size() < 3) {
            return false;
        }
        items.remove(items.size() - 1);
        SlidingModeStackItem previous = items.remove(items.size() - 1);
        switch (previous.mode) {
            case ADDRESS:
                bus.post(new OnAddressSelectedEvent(previous.geoAddress));
                break;
            case VLS:
                bus.post(new OnBikeStationSelectedEvent(previous.station));
                break;
            case PARKING:
                bus.post(new OnParkingSelectedEvent(previous.parking));
                break;
            case POI:
                bus.post(new OnPoiSelectedEvent(previous.poi));
                break;
            case REPORT:
                bus.post(new OnReportSelectedEvent(previous.report));
                break;
            case RIDE:
                bus.post(new OnRideSelectedEvent(previous.ride));
                break;
            case RIDESET:
                bus.post(new OnRideSetSelectedEvent(previous.rideSet));
                break;
            case ITINERARY:
                // The whole list goes out, not a single itinerary.
                bus.post(new ShowItinerariesEvent(previous.itineraries));
                break;
            // NONE, NAVIGATION and any other mode land here: the item is put back,
            // nothing-selected is posted, and true is still returned.
            default:
                items.add(previous);
                bus.post(new OnNothingSelectedEvent());
                break;
        }
        return true;
    }

    public SlidingModeStackItem current() {
        // Returns the top item; an emptied list would make get throw IndexOutOfBoundsException.
        return items.get(items.size() - 1);
    }

    public MapMainFragment.SlidingMode currentMode() {
        return current().mode;
    }

    public boolean containsRide() {
        // Scans every level, not only the top.
        for (SlidingModeStackItem item : items) {
            if (item.mode == MapMainFragment.SlidingMode.RIDE) {
                return true;
            }
        }
        return false;
    }

    public boolean currentIsNone() {
        return currentMode() == MapMainFragment.SlidingMode.NONE;
    }

    public boolean currentIsAddress() {
        return currentMode() == MapMainFragment.SlidingMode.ADDRESS;
    }

    public boolean currentIsBikeStation() {
        return currentMode() == MapMainFragment.SlidingMode.VLS;
    }

    public boolean currentIsParking() {
        return currentMode() == MapMainFragment.SlidingMode.PARKING;
    }

    public boolean currentIsPoi() {
        return currentMode() == MapMainFragment.SlidingMode.POI;
    }

    public boolean currentIsReport() {
        return currentMode() == MapMainFragment.SlidingMode.REPORT;
    }

    public boolean currentIsRide() {
        return currentMode() == MapMainFragment.SlidingMode.RIDE;
    }

    public boolean currentIsRideSet() {
        return currentMode() == MapMainFragment.SlidingMode.RIDESET;
    }

    public boolean currentIsItinerary() {
        return currentMode() == MapMainFragment.SlidingMode.ITINERARY;
    }

    public boolean currentIsNavigation() {
        return currentMode() == MapMainFragment.SlidingMode.NAVIGATION;
    }
}
