/*
 * Shows a ride's title, summary and description, and offers a route to its starting point. setRide
 * stores the ride, logs a view and refreshes the texts through init. goToRide, reached from the
 * button or from a floating action button event, logs a click and posts a request to open the
 * itinerary screen with the ride's first point as the arrival. goToRide reads the stored ride, so
 * setRide must come first.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.Durations;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabRideClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a ride: title, distance, duration and description, with a route to its start.
 */
public class MapMainSlidingRideView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;

    public MapMainSlidingRideView(Context context) {
        super(context);
    }

    public MapMainSlidingRideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected TextView txtRideTitle, txtRideSummary, txtRideDescription;

    protected Ride ride;

    public void init() {
        if (ride != null) {
            txtRideTitle.setText(ride.title);
            // Distance and duration are joined by " - ", each in its own helper's format.
            txtRideSummary.setText(Distances.format(ride.distance) + " - " + Durations.format(ride.duration));
            // A null description shows as empty.
            txtRideDescription.setText(Strings.nullToEmpty(ride.description));
        }
    }

    public void setRide(Ride ride) {
        this.ride = ride;
        analytics.view("RideSlideUp");
        init();
    }

    @Subscribe
    public void goToRide(OnFabRideClickedEvent event) {
        goToRide();
    }

    public void goToRide() {
        analytics.click("RideSlideUpItinerary");
        // Without a first point, only the click is logged and nothing is posted.
        if (ride.geo_point_a != null) {
            // The arrival is built from the first point's title and position.
            bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().arrival(new GeoAddress(ride.geo_point_a_title, ride.geo_point_a)).build()));
        }
    }
}
