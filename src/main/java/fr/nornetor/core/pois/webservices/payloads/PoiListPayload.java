/*
 * Decodes a JSON array of POIs into public-field records, and toPois builds one Poi per record in
 * the same order. Plain fields are copied as they are. The nested geo point is converted, and
 * missing id lists are replaced so each resulting Poi has non-null categories and labels.
 */
package fr.nornetor.core.pois.webservices.payloads;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.pois.Poi;

import java.util.ArrayList;
import java.util.List;

public class PoiListPayload extends ArrayList<PoiListPayload.PoiPayload> {

    public static class PoiPayload {
        public long id;
        public String title;
        public String description;
        public String address;
        public String city;
        public String email;
        public String phone;
        public String web;
        public GeoPointPayload geo_point;
        public IdList categories;
        public IdList labels;
    }

    public List<Poi> toPois() {
        List<Poi> pois = new ArrayList<>(this.size());
        for (PoiPayload payload : this) {
            Poi poi = new Poi();
            poi.id = payload.id;
            poi.title = payload.title;
            poi.description = payload.description;
            poi.address = payload.address;
            poi.city = payload.city;
            poi.email = payload.email;
            poi.phone = payload.phone;
            poi.web = payload.web;
            // A POI with no geo_point gets a null location rather than a default point.
            poi.location = payload.geo_point != null ? payload.geo_point.toGeoPoint() : null;
            // The payload's own IdList object is assigned, not a copy. When the list is null, a
            // new empty IdList is used, so callers can loop over categories without a null check.
            poi.categories = payload.categories != null ? payload.categories : new IdList();
            // Labels follow the same rule: null becomes a new empty IdList.
            poi.labels = payload.labels != null ? payload.labels : new IdList();
            pois.add(poi);
        }
        return pois;
    }
}
