/*
 * Wire form of a cyclability rating, converted in both directions. The constructor builds the body
 * of a create request from a model, and toCyclabilityRating reads an API answer back into a model.
 */
package fr.nornetor.core.cyclability.webservices.payloads;

import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.common.webservices.payloads.GeoLineStringPayload;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;

public class CyclabilityRatingPayload {
    public long id;
    public String created;
    public int rating;
    public long osm_id;
    public String osm_name;
    public String osm_type;
    public GeoPointPayload geo_point;
    public GeoLineStringPayload linestring;

    /**
     * Leaves id at 0 and created at null, since only the answer carries them. A null rating
     * throws.
     */
    public CyclabilityRatingPayload(CyclabilityRating rating) {
        this.rating = rating.rating;
        osm_id = rating.osmId;
        osm_name = rating.osmName;
        osm_type = rating.osmType;
        // Null geometry on the model stays null here and is not replaced by an empty value.
        geo_point = rating.geo_point != null ? new GeoPointPayload(rating.geo_point) : null;
        // Writes the line longitude first, in GeoJSON order, with altitude 0 where none was set.
        linestring = rating.linestring != null ? GeoLineStringPayload.fromGeoPointList(rating.linestring) : null;
    }

    public CyclabilityRating toCyclabilityRating() {
        CyclabilityRating result = new CyclabilityRating();
        result.id = id;
        // created arrives as text and is parsed by DateTimePayload.
        result.created = DateTimePayload.toDateTime(created);
        result.rating = rating;
        result.osmId = osm_id;
        result.osmName = osm_name;
        result.osmType = osm_type;
        // Each geometry converts only when present. For example, a rating sent with just a point
        // comes back with linestring null.
        result.geo_point = geo_point != null ? geo_point.toGeoPoint() : null;
        result.linestring = linestring != null ? linestring.toGeoLineString() : null;
        return result;
    }

    @Override
    public String toString() {
        // Geometry and names are left out, which keeps log lines short.
        return "CyclabilityRatingPayload{id=" + id + ", rating=" + rating + ", osm_id=" + osm_id + ", osm_type='" + osm_type + "'}";
    }
}
