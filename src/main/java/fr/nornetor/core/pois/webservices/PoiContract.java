/*
 * Declares three Retrofit GET endpoints under /api/v2, for POIs, POI categories and POI labels.
 * Each method returns void and hands the decoded list payload, or the error, to the given
 * callback.
 */
package fr.nornetor.core.pois.webservices;

import fr.nornetor.core.pois.webservices.payloads.PoiCategoryListPayload;
import fr.nornetor.core.pois.webservices.payloads.PoiLabelListPayload;
import fr.nornetor.core.pois.webservices.payloads.PoiListPayload;

import retrofit.Callback;
import retrofit.http.GET;

public interface PoiContract {

    @GET("/api/v2/pois")
    void getPois(Callback<PoiListPayload> callback);

    @GET("/api/v2/poi_categories")
    void getPoiCategories(Callback<PoiCategoryListPayload> callback);

    @GET("/api/v2/poi_labels")
    void getPoiLabels(Callback<PoiLabelListPayload> callback);
}
