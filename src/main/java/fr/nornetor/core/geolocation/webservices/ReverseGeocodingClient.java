package fr.nornetor.core.geolocation.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;

public interface ReverseGeocodingClient {

    /**
     * Finds the street address at a location; the callback gets it as a GeoAddress at that
     * location.
     */
    void reverseGeocode(double latitude, double longitude, NornetorCallback<GeoAddress> callback);
}
