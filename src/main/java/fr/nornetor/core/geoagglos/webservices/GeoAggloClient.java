package fr.nornetor.core.geoagglos.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geoagglos.GeoAgglo;

import java.util.List;

public interface GeoAggloClient {

    /**
     * Loads every agglomeration and stores them before the callback is told.
     */
    void getGeoAgglos(NornetorCallback<List<GeoAgglo>> callback);
}
