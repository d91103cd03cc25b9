package fr.nornetor.core.engine;

import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Bounds between two GeoPoints
 */
public class Bounds
{
    /**
     * Fields are public and mutable. The midpoints are computed at construction and do not follow
     * later edits to the edges.
     */
    public double west;
    public double north;
    public double east;
    public double south;
    public double midLongitude;
    public double midLatitude;

    /**
     * Careful, these are not in the same order as osmdroid BoundingBoxE6
     * Try using fromE6 or toE6
     */
    public Bounds(double w, double e, double n, double s)
    {
        this.west = w;
        this.north = n;
        this.east = e;
        this.south = s;
        this.midLongitude = (w + e) / 2;
        this.midLatitude = (n + s) / 2;
    }

    public Bounds(Bounds bounds)
    {
        this(bounds.west, bounds.east, bounds.north, bounds.south);
    }

    public Bounds(List<GeoPoint> points)
    {
        // Starts from an inverted box so the first point sets all four edges. With an empty list
        // the box stays inverted: contains() is false for every point and both midpoints come out
        // as 0.
        this(Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE);
        for (GeoPoint geopoint : points) {
            this.west = Math.min(this.west, geopoint.getLongitude());
            this.east = Math.max(this.east, geopoint.getLongitude());
            this.north = Math.max(this.north, geopoint.getLatitude());
            this.south = Math.min(this.south, geopoint.getLatitude());
        }
        // Recomputed because the delegated constructor derived them from the sentinel values.
        this.midLongitude = (this.west + this.east) / 2;
        this.midLatitude = (this.north + this.south) / 2;
    }

    /**
     * Test if a point is contained in the bounds
     * @param longitude
     * @param latitude
     */
    public boolean contains(double longitude, double latitude)
    {
        // Edges are inclusive, so a point on the border is contained.
        return (west <= longitude) && (longitude <= east) && (south <= latitude) && (latitude <= north);
    }

    /**
     * Test if a point is contained in the bounds
     * @param geoPoint
     */
    public boolean contains(GeoPoint geoPoint)
    {
        return contains(geoPoint.getLongitude(), geoPoint.getLatitude());
    }

    /**
     * Test if that bounds are contained in these bounds or share a border
     * @param that other bounds
     * @return true if contained
     */
    public boolean contains(Bounds that)
    {
        return that.west >= west && that.east <= east && that.south >= south && that.north <= north;
    }

    /**
     * Tests if a segment is contained in that bounds or if the segment intersect with the bounds border
     * @param segment
     * @return true if intesects or contained
     */
    public boolean contains(GeoSegment segment)
    {
        // If either endpoint is inside, the segment counts as contained. Otherwise only a crossing
        // of a diagonal counts.
        return this.contains(segment.getStart()) || contains(segment.getEnd()) ? true : intersects(segment);
    }

    /**
     * Test if two bounds intersect
     * @param w that west
     * @param e that east
     * @param n that north
     * @param s that south
     * @return true if intersects
     */
    public boolean intersects(double w, double e, double n, double s)
    {
        // Strict comparisons: boxes that only share an edge do not intersect, while
        // contains(Bounds) accepts a shared border.
        return w < this.east && this.west < e && s < this.north && this.south < n;
    }

    /**
     * Test if two bounds intersect
     * @param that other bounds
     * @return true if intersects
     */
    public boolean intersects(Bounds that)
    {
        return intersects(that.west, that.east, that.north, that.south);
    }

    /**
     * Test if a segment intersects the diagonals of the bounds
     * @param that segment
     * @return true if intersects
     */
    public boolean intersects(GeoSegment that)
    {
        boolean intersects = false;

        // Check if the diagonals of the bounds intersect the segment
        intersects |= GeoSegment.linesIntersect(this.north, this.west, this.south, this.east, that.getStart().getLatitude(), that.getStart().getLongitude(), that.getEnd().getLatitude(), that.getEnd().getLongitude());
        intersects |= GeoSegment.linesIntersect(this.north, this.east, this.south, this.west, that.getStart().getLatitude(), that.getStart().getLongitude(), that.getEnd().getLatitude(), that.getEnd().getLongitude());

        return intersects;
    }

    public BoundingBoxE6 toE6()
    {
        // osmdroid expects north, east, south, west, unlike this class's west, east, north, south
        // constructor.
        return new BoundingBoxE6(north, east, south, west);
    }

    public double getWest()
    {
        return west;
    }

    public double getNorth()
    {
        return north;
    }

    public double getSouth()
    {
        return south;
    }

    public double getEast()
    {
        return east;
    }

    public double getMidLatitude()
    {
        return midLatitude;
    }

    public double getMidLongitude()
    {
        return midLongitude;
    }

    public GeoPoint getCenter(){
        return new GeoPoint(midLatitude, midLongitude);
    }

    @Override
    public String toString()
    {
        return "Bounds{N=" + north + ", W=" + west + ", S=" + south + ", E=" + east + "}";
    }

    /**
     * 0.35f is a float widened to double, so margin is close to 0.35 but not exactly.
     */
    protected static final double margin = 0.35f;

    /**
     * Returns a new Bounds equivalent to this one but expanded by a margin on each side,
     * with extra room to the north.
     * @return new expanded bounds
     */
    public Bounds expandToDisplay()
    {
        Bounds b = new Bounds(this);

        // 2 * (margin / 2) is margin (0.35), and the /2 forms are 0.175. North grows by 0.35 of
        // the height when taller than wide, else by 0.175. South, west and east grow by 0.175 of
        // their span. A 2-high, 1-wide box becomes 3.05 high and 1.35 wide.
        double latDiff = Math.abs(b.north - b.south);
        double lonDiff = Math.abs(b.east - b.west);
        if (latDiff > lonDiff) {
            b.north += 2 * (margin / 2) * latDiff;
        } else {
            b.north += 2 * (margin / 2) / 2 * latDiff;
        }
        b.south -= 2 * (margin / 2) / 2 * latDiff;

        b.west -= 2 * (margin / 2) / 2 * lonDiff;
        b.east += 2 * (margin / 2) / 2 * lonDiff;

        // Edges pushed past a pole are clamped to it, e.g. a north of 95 becomes 90. Edges pushed
        // past the antimeridian are shifted by one full turn.
        if (b.north > 90.0) {
            b.north = 90.0;
        } else if (b.north < -90.0) {
            b.north = -90.0;
        }
        if (b.south > 90.0) {
            b.south = 90.0;
        } else if (b.south < -90.0) {
            b.south = -90.0;
        }

        if (b.west > 180.0) {
            b.west = b.west - 360;
        } else if (b.west < -180.0) {
            b.west = b.west + 360;
        }
        if (b.east > 180.0) {
            b.east = b.east - 360;
        } else if (b.east < -180.0) {
            b.east = b.east + 360;
        }

        // The copy's midpoints date from before the expansion, so they are recomputed from the
        // final edges.
        b.midLongitude = (b.west + b.east) / 2;
        b.midLatitude = (b.north + b.south) / 2;
        return b;
    }

    /**
     * Constructs a Bounds object from E6 coordinates, in the same order as the Bounds constructor:
     * W E N S
     */
    public static Bounds fromE6(int w, int e, int n, int s)
    {
        // E6 values are degrees times a million, e.g. 2350000 becomes 2.35.
        return new Bounds(w / 1E6, e / 1E6, n / 1E6, s / 1E6);
    }

    /**
     * Constructs a Bounds object containing all points around the center
     * @param center the center
     * @param distance the distance from the center to the bounds edges
     * @return Bounds around the center and approximately `distance` away
     */
    public static Bounds fromGeoAddress(GeoAddress center, int distance) {
        // Only latitude and longitude are taken from the address; its altitude is not used.
        return fromGeoPoint(new GeoPoint(center.getLatitude(), center.getLongitude()), distance);
    }

    /**
     * Constructs a Bounds object containing all points around the center
     * @param center the center
     * @param distance the distance from the center to the bounds edges
     * @return Bounds around the center and approximately `distance` away
     */
    public static Bounds fromGeoPoint(GeoPoint center, int distance) {
        // 6.378E6 is the earth radius in meters
        double deltaLongitude = Math.asin(distance / (Math.cos(center.getLatitude() * Math.PI / 180) * 6.378E6)) * 180 / Math.PI;
        // For 1000 m, deltaLatitude is about 0.00898°. At latitude 60, cos is 0.5, so
        // deltaLongitude is about 0.01797°. Near ±90° or for large distances the asin argument
        // exceeds 1, and Math.asin then returns NaN for the edges.
        double deltaLatitude = Math.asin(distance / 6.378E6) * 180 / Math.PI;
        double n = center.getLatitude() + deltaLatitude;
        double s = center.getLatitude() - deltaLatitude;
        double e = center.getLongitude() + deltaLongitude;
        double w = center.getLongitude() - deltaLongitude;
        return new Bounds(w, e, n, s);
    }
}
