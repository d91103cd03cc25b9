package fr.nornetor.core.geoagglos.webservices;

import fr.nornetor.core.geoagglos.webservices.payload.GeoAggloListPayload;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Retrofit endpoint; the result or error arrives later through the callback, not as a return
 * value.
 */
public interface GeoAggloContract {

    /**
     * Fetches the list of agglomerations.
     *
     * @param cb gets a GeoAggloListPayload when it's done
     */
    @GET("/api/v2/geoagglos")
    void getGeoAgglos(Callback<GeoAggloListPayload> cb);

}
