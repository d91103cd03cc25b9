/*
 * Shows a ride set's title with its ride count, and its description. setRideSet stores the set,
 * logs a view and refreshes the texts through init.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.core.rides.RideSet;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a ride set: its title, description and number of rides.
 */
public class MapMainSlidingRideSetView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;

    public MapMainSlidingRideSetView(Context context) {
        super(context);
    }

    public MapMainSlidingRideSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected TextView txtRideSetTitle, txtRideSetDescription;

    protected RideSet rideSet;

    /**
     * Needs both texts bound by the subclass, and does nothing until a set is given.
     */
    public void init() {
        if (rideSet != null) {
            // A set with 3 rides shows the title followed by " (3)"; an empty list gives " (0)",
            // and a null list gives the bare title.
            txtRideSetTitle.setText(rideSet.title + (rideSet.rides != null ? " (" + rideSet.rides.size() + ")" : ""));
            // A null description shows as empty.
            txtRideSetDescription.setText(Strings.nullToEmpty(rideSet.description));
        }
    }

    public void setRideSet(RideSet rideSet) {
        this.rideSet = rideSet;
        // Logged on every call.
        analytics.view("RideSetSlideUp");
        init();
    }
}
