/*
 * Tracks the device position through the Google Play Services fused location API. The constructor
 * builds a GoogleApiClient and starts connecting; onConnected only seeds lastLocation from the
 * last known fix. startTracking requests periodic updates only once the client is connected, so a
 * call made earlier does nothing and must be repeated later. Each accepted fix updates
 * lastLocation and accuracy, is saved to prefs, is optionally recorded in the history repository,
 * and is posted on the bus as a LocationUpdatedEvent.
 */
package fr.nornetor.core.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.mathieudebrito.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import fr.nornetor.Prefs;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.common.events.RequestPermissionEvent;

public class GooglePlayServicesGeoLocationManager extends BaseGeoLocationManager {

    /**
     * Intervals are in milliseconds: 5 s normally, 0.5 s in high-accuracy mode. The displacement
     * is in meters.
     */
    public static int LOCATION_NORMAL_INTERVAL = 5000;
    public static int LOCATION_ACCURATE_INTERVAL = 500;
    public static int LOCATION_FASTEST_INTERVAL = 500;
    public static int LOCATION_MINIMAM_DISPLACEMENT = 1;

    private static GooglePlayServicesGeoLocationManager instance = null;

    private Location lastLocation;
    /**
     * Stays at 1000 until the first accepted fix replaces it.
     */
    private float accuracy = 1000;
    private GoogleApiClient apiClient;
    private GeoLocationHistoryRepository historyRepository;
    /**
     * True only between a successful requestLocationUpdates and the matching
     * removeLocationUpdates; isTracking reports it.
     */
    private boolean updatesRequested = false;
    private boolean highAccuracy = false;

    private GooglePlayServicesGeoLocationManager(Context context, AppBus bus, GeoLocationHistoryRepository repository) {
        super(context, bus);
        this.historyRepository = repository;

        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Logs.debug(this, "onConnected");
                        // Gives the getters a position right after connecting, before any update
                        // arrives; this may be null.
                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                        if (lastLocation != null) {
                            Logs.debug(this, lastLocation.getLatitude() + "," + lastLocation.getLongitude());
                        } else {
                            Logs.warn(this, "Location is null");
                        }

                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Logs.error(this, "onConnectionSuspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Logs.error(this, "onConnectionSuspended");
                    }
                })
                .addApi(LocationServices.API)
                .build();

        apiClient.connect();
    }

    /**
     * Lazy singleton: the arguments of later calls are ignored. If construction throws, the
     * exception is printed and null is returned.
     */
    public static GooglePlayServicesGeoLocationManager getInstance(Context context, AppBus bus, GeoLocationHistoryRepository repository) {
        try {
            if (instance == null) {
                instance = new GooglePlayServicesGeoLocationManager(context, bus, repository);
            }
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    @Override
    public void startTracking() {
        Logs.info(this, "startTracking (" + (highAccuracy ? "highAccuracy" : "lowAccuracy") + ")");

        // Clears any earlier request first, so a restart always uses the current highAccuracy
        // setting.
        stopTracking();
        startSensorListener();

        // With the client not yet connected, only the sensor listener runs and no location request
        // is made.
        if (!apiClient.isConnected() || updatesRequested) return;

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(highAccuracy ? LOCATION_ACCURATE_INTERVAL : LOCATION_NORMAL_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_FASTEST_INTERVAL);
        locationRequest.setSmallestDisplacement(LOCATION_MINIMAM_DISPLACEMENT);

        if (highAccuracy) {
        }
        // Priority is high accuracy in both modes; only the interval differs between them.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // Throws SecurityException when location permission is missing, which leaves
            // updatesRequested false.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
            updatesRequested = true;
        } catch (SecurityException e) {
            ExceptionsHandler.handle(e);

            // REQUESTING POPUP
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // A permission popup is requested only in high-accuracy mode with fine location
            // denied; in every other case the exception is just handled and tracking stays off.
            if (highAccuracy && permission != PackageManager.PERMISSION_GRANTED) {
                Logs.error(this, "Request Permission (not askedNeeded): " + Manifest.permission.ACCESS_FINE_LOCATION);
                bus.post(new RequestPermissionEvent(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }
    }

    @Override
    public boolean isTracking() {
        return updatesRequested;
    }

    @Override
    public void enableHighAccuracy() {
        // startTracking calls stopTracking again itself, so the request is rebuilt with the new
        // interval.
        highAccuracy = true;
        stopTracking();
        startTracking();
    }

    @Override
    public void disableHighAccuracy() {
        highAccuracy = false;
        stopTracking();
        startTracking();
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
        // Only latitude, longitude and altitude are copied from the last fix into the
        // current-location address.
        address = GeoAddress.currentLocation();
        address.setLatitude(lastLocation.getLatitude());
        address.setLongitude(lastLocation.getLongitude());
        address.setAltitude(lastLocation.getAltitude());
        return address;
    }

    @Override
    public boolean isGPSEnabled() {
        // Asks the system LocationManager directly, so the answer does not depend on whether
        // tracking is running.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    @Override
    public GeoPoint getCurrentLocationAsGeoPoint() {
        GeoPoint point = null;
        if (lastLocation == null) {
            return point;
        }
        point = new GeoPoint();
        point.setLatitude(lastLocation.getLatitude());
        point.setLongitude(lastLocation.getLongitude());
        point.setAltitude(lastLocation.getAltitude());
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

        // Nothing to remove when no request is active or the client is disconnected; in that case
        // the flag is left unchanged.
        if (!apiClient.isConnected() || !updatesRequested) return;
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
        updatesRequested = false;
    }

    /**
     * Runs on each fused update. For example, a fix reporting 80 m is dropped, while 12 m or a fix
     * with no accuracy is kept; for the latter Android reports accuracy as 0.0.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Ignore imprecise fixes
            if (location.hasAccuracy() && location.getAccuracy() > 50) {
                return;
            }
            accuracy = location.getAccuracy();
            lastLocation = location;
            LocationUpdatedEvent locationUpdatedEvent = new LocationUpdatedEvent(location);

            GeoAddress geoAddress = new GeoAddress("", lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude());
            // Persists the position under "last_known_position", so it survives after this object
            // is gone.
            Prefs.editObject(context, "last_known_position", geoAddress);

            // MISE EN MEMOIRE DES DEPLACEMENTS
            if (historyRepository.isEnabled()) {
                // The history entry is attached to the event, so subscribers get the position and
                // its record together.
                locationUpdatedEvent.setHistory(historyRepository.addFromLocation(location));
            }

            // Posted only after state and prefs are updated, so subscribers that call the getters
            // see the new fix.
            bus.post(locationUpdatedEvent);
        }
    };
}
