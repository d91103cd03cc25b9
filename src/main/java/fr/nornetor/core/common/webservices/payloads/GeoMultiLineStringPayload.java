/*
 * Reads a GeoJSON MultiLineString into a GeoMultiLineString. It reuses GeoLineStringPayload for
 * each line, so every line follows the same axis order and the same altitude rule.
 */
package fr.nornetor.core.common.webservices.payloads;

import fr.nornetor.core.engine.GeoMultiLineString;

/**
 * GeoJSON multi line string: a list of lines of longitude, latitude (and altitude) positions.
 */
public class GeoMultiLineStringPayload {
    public String type = "MultiLineString";
    public double[][][] coordinates;

    public GeoMultiLineString toGeoMultiLineString() {
        GeoMultiLineString multiLineString = new GeoMultiLineString();
        if (coordinates != null) {
            for (double[][] line : coordinates) {
                // A temporary payload per row lets the single-line parser do the work. A null row
                // inside the array becomes an empty line.
                GeoLineStringPayload lineString = new GeoLineStringPayload();
                lineString.coordinates = line;
                multiLineString.add(lineString.toGeoLineString());
            }
        }
        return multiLineString;
    }
}
