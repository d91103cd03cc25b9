/*
 * Shows a floating button that recenters the map on the device's location and switches the map in
 * and out of follow-user mode. A tap goes through centerToPosition, which checks GPS and the known
 * location before it either toggles following on the linked NornetorMapView or asks for a
 * recenter, through the listener if one is set and through a bus event otherwise.
 * Location-provider updates and user scrolls reach it as bus events and keep the button icon in
 * step with GPS state and follow mode. The map view and the listener are optional and are set
 * through setters.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mathieudebrito.utils.Logs;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationManagerProviderUpdateEvent;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.CenterToCurrentLocationEvent;
import fr.nornetor.views.map.events.OnScrollEvent;

import javax.inject.Inject;

public class MapCenterToPositionView extends BaseFrameLayout {

    protected FloatingActionButton imgCenterToPosition;

    @Inject
    protected Analytics analytics;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected NavigationGuideManager navigationGuideManager;

    protected CenterToPositionListener listener;

    public interface CenterToPositionListener {
        public void onCenterToPosition();
    }
    /**
     * Stays null until setMapView is called, and every use checks for that: with no map, taps only
     * recenter and scrolls are ignored.
     */
    protected NornetorMapView mapView = null;

    public MapCenterToPositionView(Context context) {
        super(context);
    }

    public MapCenterToPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapCenterToPositionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        if (!isInEditMode()) {
            // The argument is never read, so null just reuses the provider-update handler to set
            // the first icon; edit mode skips it because the injected managers are absent in the
            // layout editor.
            onLocationManagerUpdate(null);
        }
    }

    /**
     * Order: refresh icon, log the click, then branch on GPS off, then no location fix, then the
     * follow toggle, then recenter.
     */
    public void centerToPosition() {
        onLocationManagerUpdate(null);
        analytics.click("MapCenterToPosition");
        if (geoLocationManager.isGPSEnabled()) {
            if (geoLocationManager.getCurrentLocation() == null) {
                Dialogs.notify(context, context.getString(R.string.current_location), context.getString(R.string.current_location_unavailable));
            } else {
                if ( mapView != null ) {
                    // While a navigation guide is running, the tap does not toggle following and
                    // goes straight to recentering.
                    if (!navigationGuideManager.isNavigationStarted()) {
                        if (mapView.isFollowingUserLocation()) {
                            // Turning following off does not return, so the map is still
                            // recentered below.
                            mapView.disableFollowUserLocation();
                        } else {
                            // If the map is already centered on the user (distance under 1, in
                            // whatever unit distanceTo returns), a second tap turns following on
                            // and skips the recenter: 0.4 away enables following, 3 away recenters
                            // instead.
                            if (geoLocationManager.getCurrentLocationAsGeoPoint().distanceTo(mapView.getCurrentCenter()) < 1) {
                                mapView.enableFollowUserLocation();
                                updateUiButton();
                                return;
                            }
                        }
                    }
                }

                // A listener set with setListener replaces the bus event, so only one of the two
                // ever handles the recenter.
                if (listener != null) {
                    listener.onCenterToPosition();
                } else {
                    bus.post(new CenterToCurrentLocationEvent());
                }
                updateUiButton();
            }
        } else {
            Dialogs.notifyGPSNeeded(this.context);
        }
    }

    @Subscribe
    public void onLocationManagerUpdate(LocationManagerProviderUpdateEvent locationManagerProviderUpdateEvent) {
        Logs.debug(this, "gps locationAutonomyEnabled: " + geoLocationManager.isGPSEnabled());
        updateUiButton();
    }

    /**
     * Picks one of three icons: GPS off takes priority, then following (needs a linked map),
     * otherwise the plain center icon.
     */
    public void updateUiButton() {
        if (geoLocationManager.isGPSEnabled()) {
            if (mapView != null && mapView.isFollowingUserLocation()) {
                imgCenterToPosition.setImageResource(R.drawable.ic_center_position_following);
            } else {
                imgCenterToPosition.setImageResource(R.drawable.ic_center_position);
            }
        } else {
            imgCenterToPosition.setImageResource(R.drawable.ic_center_position_gps_off);
        }
    }

    /**
     * Only scrolls flagged as user scrolls, and only outside navigation, drop follow mode, so the
     * map's own moves keep following on.
     */
    @Subscribe
    public void onMapScrolled(OnScrollEvent event) {
        if ( mapView != null ) {
            if (!navigationGuideManager.isNavigationStarted()) {
                if (event.isUserScroll) {
                    mapView.disableFollowUserLocation();
                    updateUiButton();
                }
            }
        }
    }

    public void setListener(CenterToPositionListener listener) {
        this.listener = listener;
    }

    public void setMapView(NornetorMapView mapView){
        this.mapView = mapView;
    }
}
