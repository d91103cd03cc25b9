/*
 * Model of a street returned by the nearby-streets lookup. CyclabilityStreetPayload fills it, and
 * getPoints exposes its geometry.
 */
package fr.nornetor.core.cyclability;

import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;

/**
 * An OpenStreetMap street near a location, which can be rated.
 */
public class CyclabilityStreet {

    public long id;
    public String type;
    public String name;
    public GeoPoint location;
    /**
     * Null when the API sent no line for the street.
     */
    public GeoLineString linestring;

    public GeoLineString getPoints() {
        // Returns the stored list itself, so changes made by the caller also change this street.
        return linestring;
    }

    @Override
    public String toString() {
        return "CyclabilityStreet{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", location=" + location +
                '}';
    }
}
