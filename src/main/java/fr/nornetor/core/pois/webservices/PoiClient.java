package fr.nornetor.core.pois.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.PoiLabel;

import java.util.List;

/**
 * Each call loads one kind of content and stores it before the callback is told.
 */
public interface PoiClient {

    void getPois(NornetorCallback<List<Poi>> callback);

    void getPoiCategories(NornetorCallback<List<PoiCategory>> callback);

    void getPoiLabels(NornetorCallback<List<PoiLabel>> callback);
}
