/*
 * setAddress stores the place, logs a view with the analytics object and calls init. init shows
 * the place and starts a reverse geocoding request when needReverseGeocoding asks for one. A
 * successful reply writes the address into that same GeoAddress object, and onAddressFound then
 * redraws it if the panel still shows that place. The FAB event and the two route buttons post a
 * ShowRootPlusFragmentEvent that carries an itinerary fragment, with the place set as its arrival
 * or its departure.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.views.events.floatingactionbutton.OnFabAddressClickedEvent;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;

import javax.inject.Inject;

/**
 * Sliding panel of a place picked on the map: its title and address (looked up from its position when it has none), with routes to and from it and sharing.
 */
public class MapMainSlidingAddressView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;
    @Inject
    protected ReverseGeocodingClient reverseGeocodingClient;

    public MapMainSlidingAddressView(Context context) {
        super(context);
    }

    public MapMainSlidingAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set when the layout is bound; displayAddress writes to both of them.
     */
    protected TextView txtAddressTitle, txtAddress;

    /**
     * The place shown; it stays null until setAddress is called, and until then init does nothing.
     */
    protected GeoAddress geoAddress;

    /**
     * Called both once the views are bound and from setAddress, so whichever of the two happens
     * last shows the current place.
     */
    public void init() {
        if (geoAddress != null) {
            displayAddress();
            if (geoAddress.needReverseGeocoding(context)) {
                reverseGeocode(geoAddress);
            }
        }
    }

    public void setAddress(GeoAddress geoAddress) {
        this.geoAddress = geoAddress;
        analytics.view("AddressSlideUp");
        init();
    }

    public void displayAddress() {
        String title = geoAddress.getTitle(context);
        // A null or empty title falls back to the unknown_address string, and a null or empty
        // address shows as blank text.
        txtAddressTitle.setText(Strings.isNullOrEmpty(title) ? context.getString(R.string.unknown_address) : title);
        txtAddress.setText(Strings.isNullOrEmpty(geoAddress.getAddress()) ? "" : geoAddress.getAddress());
    }

    /**
     * The client answers on the main thread. The result is kept only if the panel still shows the
     * same place.
     */
    public void reverseGeocode(final GeoAddress address) {
        reverseGeocodingClient.reverseGeocode(address.getLatitude(), address.getLongitude(), new NornetorCallback<GeoAddress>() {
            @Override
            public void onSuccess(GeoAddress found) {
                // Example: place A is shown and its request is sent; the user then picks B; when
                // A's reply arrives, address is A but geoAddress is B, so the reply is dropped. A
                // null result is dropped as well.
                if (found != null && address == geoAddress) {
                    // This changes the GeoAddress object itself, so any other holder of the same
                    // object sees the new address too.
                    address.setAddress(found.getAddress());
                    onAddressFound(address);
                }
            }

            @Override
            public void onFailure(ClientFailure failure) {
                // A failure is only logged; the panel keeps the text it already had.
                Logs.warn(MapMainSlidingAddressView.this, "reverse geocoding failed: " + failure);
            }
        });
    }

    public void onAddressFound(GeoAddress address) {
        // The identity check is repeated here because the call can run later than onSuccess, by
        // which time another place may have been set.
        if (address == geoAddress) {
            displayAddress();
        }
    }

    /**
     * A FAB tap in the address mode does the same thing as the to-here button.
     */
    @Subscribe
    public void itineraryToHere(OnFabAddressClickedEvent event) {
        itineraryToHere();
    }

    public void itineraryToHere() {
        analytics.click("AddressSlideUpItinerary");
        // The fragment receives the same GeoAddress object that is shown here, not a copy made by
        // this code.
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().arrival(geoAddress).build()));
    }

    public void itineraryFromHere() {
        analytics.click("AddressSlideUpItineraryFromHere");
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().departure(geoAddress).build()));
    }

    public void share() {
        analytics.click("AddressSlideUpShare");
        IncentiveUtils.launchShareAddress(context, geoAddress);
    }
}
