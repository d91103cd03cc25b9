/*
 * Tracks the device position with the platform LocationManager, for use without Play Services.
 * startTracking picks GPS if enabled, else the network provider if the device has one, and seeds
 * lastLocation from its last known fix, falling back to other enabled providers. Accepted fixes
 * update lastLocation and accuracy, are saved to prefs, optionally go into history, and are posted
 * on the bus. Enabling the GPS or network provider restarts tracking so the choice is made again;
 * high-accuracy switching does nothing here.
 */
package fr.nornetor.core.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.events.LocationManagerProviderUpdateEvent;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

public class NativeGeoLocationManager extends BaseGeoLocationManager {

    /**
     * Lazy singleton: later calls ignore their arguments.
     */
    private static NativeGeoLocationManager instance = null;

    private Location lastLocation;
    private LocationManager locationManager;
    private GeoLocationHistoryRepository historyRepository;
    private float accuracy = 1000;
    /**
     * Name of the chosen provider, or "" when none was chosen; onProviderEnabled compares against
     * it.
     */
    private String provider = "";

    private NativeGeoLocationManager(Context context, AppBus bus, GeoLocationHistoryRepository repository) {
        super(context, bus);
        this.historyRepository = repository;
    }

    public static NativeGeoLocationManager getInstance(Context context, AppBus bus, GeoLocationHistoryRepository repository) {
        if (instance == null) {
            instance = new NativeGeoLocationManager(context, bus, repository);
        }
        return instance;
    }

    @Override
    public void startTracking() {

        // stopTracking sets locationManager to null, so the setup block below always runs after
        // this call.
        stopTracking();
        startSensorListener();

        if (locationManager == null) {
            provider = "";
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
                // Updates at most every 100 ms and after at least 1 m of movement.
                locationManager.requestLocationUpdates(provider, 100L, 1.0F, locationListener);
                lastLocation = locationManager.getLastKnownLocation(provider);
            } else if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
                locationManager.requestLocationUpdates(provider, 100L, 1.0F, locationListener);
                lastLocation = locationManager.getLastKnownLocation(provider);
            } else {
                // Reset so isTracking reports false when no provider was found.
                locationManager = null;
                return; // no GPS or AGPS
            }
            if (lastLocation == null) {
                List<String> providers = locationManager.getProviders(true);
                // Walks the enabled providers from last to first, registering the listener with no
                // time or distance limit on each, until one returns a cached fix; those
                // registrations stay active until removeUpdates.
                for (int i = providers.size() - 1; i >= 0; i--) {
                    locationManager.requestLocationUpdates(providers.get(i), 0L, 0.0F, locationListener);
                    lastLocation = locationManager.getLastKnownLocation(providers.get(i));
                    if (lastLocation != null) {
                        break;
                    }
                }
            }
            // Posted on every successful setup, so subscribers can re-read provider state such as
            // isGPSEnabled.
            bus.post(new LocationManagerProviderUpdateEvent());

            Logs.info(this, "provider: " + provider);
        }
    }

    @Override
    public boolean isTracking() {
        return locationManager != null;
    }

    @Override
    public void enableHighAccuracy() {
        // only support google play api
    }

    @Override
    public void disableHighAccuracy() {
        // only support google play api
    }

    @Override
    public Location getCurrentLocation() {
        return lastLocation;
    }

    @Override
    public GeoAddress getCurrentLocationAsGeoAddress() {
        GeoAddress address = null;
        if (lastLocation == null) {
            return address;
        }
        address = GeoAddress.currentLocation();
        address.setLatitude(lastLocation.getLatitude());
        address.setLongitude(lastLocation.getLongitude());
        address.setAltitude(lastLocation.getAltitude());
        Logs.info(this, "current:  " + address);

        return address;
    }

    @Override
    public boolean isGPSEnabled() {
        // Reports false while not tracking, even if GPS is switched on.
        return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
    }

    @Override
    public GeoPoint getCurrentLocationAsGeoPoint() {
        GeoPoint point = null;
        if (!hasGeoLocation()) {
            return point;
        }
        point = new GeoPoint();
        point.setLatitude(lastLocation.getLatitude());
        point.setLongitude(lastLocation.getLongitude());
        point.setAltitude(lastLocation.getAltitude());

        Logs.info(this, "current: " + point);
        return point;
    }

    @Override
    public boolean hasGeoLocation() {
        return lastLocation != null;
    }

    @Override
    public float getCurrentAccuracy() {
        return accuracy;
    }

    @Override
    public void stopTracking() {
        Logs.method(this);

        stopSensorListener();

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Ignore imprecise fixes
            if (!location.hasAccuracy() || location.getAccuracy() <= 50) {
                lastLocation = location;
                accuracy = location.getAccuracy();

                GeoAddress geoAddress = new GeoAddress("", lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude());
                Prefs.editObject(context, "last_known_position", geoAddress);

                // MISE EN MEMOIRE DES DEPLACEMENTS
                LocationUpdatedEvent locationUpdatedEvent = new LocationUpdatedEvent(location);
                if (historyRepository.isEnabled()) {
                    // As in the Play Services manager, the history entry is attached to the event.
                    locationUpdatedEvent.setHistory(historyRepository.addFromLocation(location));
                }

                bus.post(locationUpdatedEvent);
                Logs.info(this, "lat:" + location.getLatitude() + ", lon:" + location.getLongitude() + ", alt:" + location.getAltitude());
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String providerName) {
            Logs.info(this, "provider: " + providerName);
            // Restart tracking when a better provider than the current one becomes available
            if (providerName.equals(LocationManager.GPS_PROVIDER)) {
                // For example, tracking on network and then GPS is turned on: restarting makes
                // startTracking choose GPS.
                if (!provider.equals(LocationManager.GPS_PROVIDER)) {
                    stopTracking();
                    startTracking();
                }
            } else if (providerName.equals(LocationManager.NETWORK_PROVIDER)) {
                // When tracking on GPS and network is enabled, this also restarts, and
                // startTracking still prefers GPS while it stays enabled.
                if (!provider.equals(LocationManager.NETWORK_PROVIDER)) {
                    stopTracking();
                    startTracking();
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logs.info(this, "provider: " + provider);
            bus.post(new LocationManagerProviderUpdateEvent());
        }
    };
}
