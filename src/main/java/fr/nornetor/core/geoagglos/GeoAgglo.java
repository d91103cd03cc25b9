/*
 * Holds one row of the `GeoAgglo` table; the adapter reads and writes these public fields
 * directly, and `id` is the primary key, which defaults to 0.
 */
package fr.nornetor.core.geoagglos;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;

public class GeoAgglo extends BaseModel {
    public long id;
    public String shortName;
    public String longName;
    public Bounds bounds;
    public GeoPoint center;
    public boolean hasBss;
    public boolean hasRides;
    public boolean hasPublicTransport;
    public String logo;
    public String photo;
    public GeoAggloStats stats;
    public int order;
}
