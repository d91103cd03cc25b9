/*
 * Parses the nearby-streets answer, an object holding a streets array, into CyclabilityStreet
 * models in response order. Each point and line converts through its own payload class.
 */
package fr.nornetor.core.cyclability.webservices.payloads;

import fr.nornetor.core.common.webservices.payloads.GeoLineStringPayload;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Streets found near a location, nearest first.
 */
public class CyclabilityStreetPayload {

    public static class StreetPayload {
        public long id;
        public String type;
        public String name;
        public GeoPointPayload geo_point;
        public GeoLineStringPayload linestring;
    }

    public List<StreetPayload> streets;

    public List<CyclabilityStreet> toCyclabilityStreets() {
        // A missing streets array gives an empty list, never null.
        List<CyclabilityStreet> result = new ArrayList<>();
        if (streets != null) {
            for (StreetPayload payload : streets) {
                CyclabilityStreet street = new CyclabilityStreet();
                street.id = payload.id;
                street.type = payload.type;
                street.name = payload.name;
                // Absent geometry stays null on the model. Unlike street names for intersections,
                // no default is filled in.
                street.location = payload.geo_point != null ? payload.geo_point.toGeoPoint() : null;
                // GeoLineStringPayload reads the line longitude first and keeps altitude when a
                // position has three values.
                street.linestring = payload.linestring != null ? payload.linestring.toGeoLineString() : null;
                result.add(street);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Reports only the count, so long answers stay short in logs.
        return "CyclabilityStreetPayload{" + (streets != null ? streets.size() : 0) + " streets}";
    }
}
