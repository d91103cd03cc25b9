package fr.nornetor.core.geolocation.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;

public interface GeocodingClient {

    /**
     * Finds the location of a written address; the callback gets the address with its coordinates.
     */
    void geocode(String address, NornetorCallback<GeoAddress> callback);
}
