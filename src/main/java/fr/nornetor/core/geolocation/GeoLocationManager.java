/*
 * Defines the contract for device location providers: starting and stopping tracking, switching
 * accuracy mode, reading the latest fix in several forms, and keeping compass-bearing listeners.
 */
package fr.nornetor.core.geolocation;

import android.location.Location;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;

public interface GeoLocationManager {

    void startTracking();

    void stopTracking();
    
    boolean isTracking();

    void enableHighAccuracy();

    void disableHighAccuracy();

    boolean hasGeoLocation();

    Location getCurrentLocation();

    GeoAddress getCurrentLocationAsGeoAddress();

    GeoPoint getCurrentLocationAsGeoPoint();

    float getCurrentAccuracy();

    double getCurrentOrientation();

    boolean isGPSEnabled();

    /**
     * Listeners are registered under a caller-chosen id, and that same id is what
     * removeBearingListener takes.
     */
    void addBearingListener(String id, OnBearingChangedListener listener);

    void removeBearingListener(String id);

    interface OnBearingChangedListener {
        void onBearingChanged(double azimuth);
    }
}
