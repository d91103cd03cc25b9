/*
 * Maps the agglomeration JSON payload, with its snake_case fields, onto a GeoAgglo domain object.
 * Scalars and strings are copied as they are, the nested geo-center and stats payloads are
 * converted only when present, and the bounds array is reordered into a Bounds.
 */
package fr.nornetor.core.geoagglos.webservices.payload;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.geoagglos.GeoAgglo;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;

public class GeoAggloPayload {
    public long id;
    public String short_name;
    public String long_name;
    public double[] bounds;
    public GeoPointPayload geo_center;
    public boolean has_bss;
    public boolean has_rides;
    public boolean has_public_transport;
    public String logo;
    public String photo;
    public GeoAggloStatsPayload stats;
    public int order;

    public GeoAgglo toGeoAgglo() {
        final GeoAgglo agglo = new GeoAgglo();
        agglo.id = id;
        agglo.shortName = short_name;
        agglo.longName = long_name;
        // Takes array elements in the order 0, 2, 3, 1, so bounds must be non-null and hold at
        // least four values, or this line throws.
        agglo.bounds = new Bounds(bounds[0], bounds[2], bounds[3], bounds[1]);
        agglo.center = geo_center != null ? geo_center.toGeoPoint() : null;
        agglo.hasBss = has_bss;
        agglo.hasRides = has_rides;
        agglo.hasPublicTransport = has_public_transport;
        agglo.logo = logo;
        agglo.photo = photo;
        agglo.stats = stats != null ? stats.toGeoAggloStats() : null;
        agglo.order = order;

        return agglo;
    }

}
