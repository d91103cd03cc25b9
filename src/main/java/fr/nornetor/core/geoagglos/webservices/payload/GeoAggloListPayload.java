/*
 * Holds the agglomeration JSON array and converts it element by element, in order, into GeoAgglo
 * objects; an empty array gives an empty list.
 */
package fr.nornetor.core.geoagglos.webservices.payload;

import fr.nornetor.core.geoagglos.GeoAgglo;

import java.util.ArrayList;
import java.util.List;

public class GeoAggloListPayload extends ArrayList<GeoAggloPayload> {

    public List<GeoAgglo> toGeoAgglos() {
        List<GeoAgglo> geoAgglos = new ArrayList<>(this.size());
        for (GeoAggloPayload payload : this) {
            geoAgglos.add(payload.toGeoAgglo());
        }
        return geoAgglos;
    }
}
