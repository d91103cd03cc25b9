/*
 * Converts lists of GeoPoints to GeoJSON LineString payloads for sending, and converts received
 * payloads back to GeoLineStrings. The two directions swap the axis order, because GeoPoint takes
 * latitude first while each position array holds longitude first.
 */
package fr.nornetor.core.common.webservices.payloads;

import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;

import java.util.List;

/**
 * GeoJSON line string: each position is longitude, latitude and altitude.
 */
public class GeoLineStringPayload {
    public String type = "LineString";
    public double[][] coordinates;

    public static GeoLineStringPayload fromGeoPointList(List<GeoPoint> geoPoints) {
        GeoLineStringPayload payload = new GeoLineStringPayload();
        // An empty list gives an empty array, and a null list throws.
        payload.coordinates = new double[geoPoints.size()][];
        int i = 0;
        for (GeoPoint geoPoint : geoPoints) {
            // Altitude is always written, as 0 for points built without one. For example, lat
            // 48.85, lon 2.35 becomes [2.35, 48.85, 0.0].
            payload.coordinates[i++] = new double[]{geoPoint.getLongitude(), geoPoint.getLatitude(), geoPoint.getAltitude()};
        }
        return payload;
    }

    /**
     * A missing coordinates array gives an empty line.
     */
    public GeoLineString toGeoLineString() {
        GeoLineString lineString = new GeoLineString();
        if (coordinates != null) {
            for (double[] position : coordinates) {
                // Index 1 is latitude and index 0 is longitude. A position with fewer than two
                // values throws.
                GeoPoint geoPoint = new GeoPoint(position[1], position[0]);
                // Two-value positions keep the constructor's altitude of 0.
                if (position.length > 2) {
                    geoPoint.setAltitude(position[2]);
                }
                lineString.add(geoPoint);
            }
        }
        return lineString;
    }

    @Override
    public String toString() {
        // Reports only the point count, so long lines stay short in logs.
        return "GeoLineStringPayload{" + (coordinates != null ? coordinates.length : 0) + " points}";
    }
}
