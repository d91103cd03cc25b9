/*
 * Shows a summary banner for a single ride. setRide stores the ride, reruns init to fill the title
 * and the optional round icon, then shows the banner. showRide and cancelRide send the choice to
 * the bus as events; cancelRide also hides the banner.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.picasso.Picasso;

import fr.nornetor.R;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.views.common.transformations.CircleTransform;
import fr.nornetor.views.map.events.CancelRideEvent;
import fr.nornetor.views.map.events.OnRideSelectedEvent;

import javax.inject.Inject;

public class MapRideSummaryView extends MapNotificationView {


    @Inject protected Picasso imageLoader;
    @Inject protected GeoLocationManager geoLocationManager;


    protected Ride ride;

    protected ImageView imgIcon;
    protected TextView txtTitle;


    public MapRideSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override public void init() {

        Logs.debug(this, "init");
        super.init();

        // The colour is ARGB, so alpha EE (238 of 255) gives an almost opaque white.
        setBackgroundColor(Color.parseColor("#EEFFFFFF"));

        // With no ride set, init stops after the background, and the title and icon keep whatever
        // they showed before.
        if(ride == null) return;

        txtTitle.setText(ride.title);


        // The icon URL is a string resource prefix followed by ride.icon. GONE, rather than
        // INVISIBLE, removes the icon's space from the layout.
        if(Internet.isAvailable(context) && ride.hasIcon()) {
            imgIcon.setVisibility(VISIBLE);

            (imageLoader.load(context.getString(R.string.url_path_ride_icon)+ride.icon))
                    .transform(new CircleTransform())
                    .into(imgIcon);
        } else {
            imgIcon.setVisibility(GONE);
        }

    }

    public void showRide() {
        // Does nothing when no ride has been set, so listeners never get an event with a null
        // ride.
        if(ride != null) bus.post(new OnRideSelectedEvent(ride));
    }

    public void cancelRide() {
        bus.post(new CancelRideEvent());
        hide();
    }

    public void setRide(Ride ride) {
        Logs.debug(this, "ride: "+ride);
        this.ride = ride;
        // The ride must be assigned before init, because init reads this.ride to fill the views.
        init();
        show();

    }

}
