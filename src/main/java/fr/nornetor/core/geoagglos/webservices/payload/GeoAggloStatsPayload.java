/*
 * Carries an agglomeration's counts under their JSON field names and copies each of the five into
 * a new GeoAggloStats with matching camelCase fields.
 */
package fr.nornetor.core.geoagglos.webservices.payload;

import fr.nornetor.core.geoagglos.GeoAggloStats;

public class GeoAggloStatsPayload {
    public int bike_lanes_length;
    public int bike_stations;
    public int bike_parkings;
    public int pois;
    public int rides;

    public GeoAggloStats toGeoAggloStats() {
        GeoAggloStats stats = new GeoAggloStats();
        stats.bikeLanesLength = bike_lanes_length;
        stats.bikeStations = bike_stations;
        stats.bikeParkings = bike_parkings;
        stats.pois = pois;
        stats.rides = rides;
        return stats;
    }
}
