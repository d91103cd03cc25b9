/*
 * Converts a GeoPoint to and from its GeoJSON point form.
 */
package fr.nornetor.core.geolocation.webservices.payloads;

import fr.nornetor.core.engine.GeoPoint;

import java.util.Arrays;

/**
 * GeoJSON point: coordinates are longitude, latitude and, when known, altitude.
 */
public class GeoPointPayload {
    public String type = "Point";
    public double[] coordinates;

    public GeoPointPayload(GeoPoint geoPoint) {
        // A null point leaves coordinates null; otherwise the altitude is always written as the
        // third value.
        coordinates = geoPoint == null ? null : new double[]{geoPoint.getLongitude(), geoPoint.getLatitude(), geoPoint.getAltitude()};
    }

    public GeoPoint toGeoPoint() {
        // Index 1 is the latitude and index 0 the longitude; a two-element array sets no altitude,
        // e.g. [2.35, 48.85] reads as latitude 48.85.
        GeoPoint geoPoint = new GeoPoint(coordinates[1], coordinates[0]);
        if (coordinates.length > 2) {
            geoPoint.setAltitude(coordinates[2]);
        }
        return geoPoint;
    }

    @Override
    public String toString() {
        return "GeoPointPayload{" + Arrays.toString(coordinates) + '}';
    }
}
