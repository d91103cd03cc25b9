/*
 * Shows a bike parking's capacity and turns the panel's actions into analytics and bus events.
 * setParking stores the parking, logs a view and refreshes the text through init. goToParking,
 * reached from the button or from a floating action button event, posts a request to open the
 * itinerary screen with the parking as the arrival. share starts sharing with the parking's
 * address title. Both actions read the stored parking, so setParking must come first.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabParkingClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a bike parking: its capacity, a route to it and sharing.
 */
public class MapMainSlidingParkingView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;

    public MapMainSlidingParkingView(Context context) {
        super(context);
    }

    public MapMainSlidingParkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bound by the subclass and null until then, so calling setParking before binding would fail
     * inside init.
     */
    protected TextView txtParkingCapacity;

    protected BikeParking parking;

    public void init() {
        // No parking is set before the first setParking, which is the case when init runs at
        // binding time.
        if (parking != null) {
            txtParkingCapacity.setText(context.getString(R.string.parking_capacity) + " " + parking.capacity);
        }
    }

    public void setParking(BikeParking parking) {
        this.parking = parking;
        // Logged on every call, even when the same parking is set again.
        analytics.view("ParkingSlideUp");
        init();
    }

    @Subscribe
    public void goToParking(OnFabParkingClickedEvent event) {
        goToParking();
    }

    public void goToParking() {
        analytics.click("ParkingSlideUpItinerary");
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().arrival(parking.toGeoAddress()).build()));
    }

    public void share() {
        analytics.click("ParkingSlideUpShare");
        IncentiveUtils.launchShareParking(context, parking, parking.toGeoAddress().getTitle(context));
    }
}
