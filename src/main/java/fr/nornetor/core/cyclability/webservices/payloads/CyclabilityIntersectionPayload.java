/*
 * Parses the nearby-intersections answer, a JSON object holding an intersections array, into
 * CyclabilityIntersection models in response order. Missing parts get defaults where the model
 * would otherwise see null.
 */
package fr.nornetor.core.cyclability.webservices.payloads;

import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Intersections found near a location, nearest first.
 */
public class CyclabilityIntersectionPayload {

    public static class IntersectionPayload {
        public long id;
        public String type;
        public GeoPointPayload geo_point;
        public List<String> street_names;
    }

    public List<IntersectionPayload> intersections;

    public List<CyclabilityIntersection> toCyclabilityIntersections() {
        // A missing intersections array gives an empty list, never null.
        List<CyclabilityIntersection> result = new ArrayList<>();
        if (intersections != null) {
            for (IntersectionPayload payload : intersections) {
                CyclabilityIntersection intersection = new CyclabilityIntersection();
                intersection.id = payload.id;
                intersection.type = payload.type;
                // A missing point leaves location null, so users of the model must check it.
                intersection.location = payload.geo_point != null ? payload.geo_point.toGeoPoint() : null;
                // Missing street names become an empty list, so getName yields an empty string. A
                // present list is reused, not copied.
                intersection.streetNames = payload.street_names != null ? payload.street_names : new ArrayList<String>();
                result.add(intersection);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Reports only the count, so long answers stay short in logs.
        return "CyclabilityIntersectionPayload{" + (intersections != null ? intersections.size() : 0) + " intersections}";
    }
}
