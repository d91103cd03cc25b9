package fr.nornetor.core.engine;

/**
 * A segment between two GeoPoints
 */
public class GeoSegment
{
    public GeoPoint start;
    public GeoPoint end;

    public GeoSegment(GeoPoint start, GeoPoint end)
    {
        this.start = start;
        this.end = end;
    }

    public GeoPoint getStart()
    {
        return start;
    }

    public GeoPoint getEnd()
    {
        return end;
    }

    /**
     * Middle of the great circle arc between start and end
     */
    public GeoPoint getCenter()
    {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double lon1 = Math.toRadians(start.getLongitude());
        double dLon = Math.toRadians(end.getLongitude() - start.getLongitude());
        double bx = Math.cos(lat2) * Math.cos(dLon);
        double by = Math.cos(lat2) * Math.sin(dLon);
        double lat = Math.atan2(Math.sin(lat1) + Math.sin(lat2), Math.sqrt((Math.cos(lat1) + bx) * (Math.cos(lat1) + bx) + by * by));
        double lon = lon1 + Math.atan2(by, Math.cos(lat1) + bx);
        return new GeoPoint(Math.toDegrees(lat), Math.toDegrees(lon), (start.getAltitude() + end.getAltitude()) / 2);
    }

    /**
     * Closest point of the segment to a point. The segment is flattened around the point
     * (equirectangular), which holds for the short segments of a route.
     * @param point the point to project
     * @return the projection, or start or end when the point lies beyond them
     */
    public GeoPoint project(GeoPoint point)
    {
        double cosLat = Math.cos(Math.toRadians(point.getLatitude()));
        double ax = (start.getLongitude() - point.getLongitude()) * cosLat;
        double ay = start.getLatitude() - point.getLatitude();
        double bx = (end.getLongitude() - point.getLongitude()) * cosLat;
        double by = end.getLatitude() - point.getLatitude();
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        // t is the position along the segment: 0 at start, 1 at end
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
        return new GeoPoint(start.getLatitude() + t * (end.getLatitude() - start.getLatitude()),
                start.getLongitude() + t * (end.getLongitude() - start.getLongitude()),
                start.getAltitude() + t * (end.getAltitude() - start.getAltitude()));
    }

    /**
     * @return distance in meters from the point to its projection on the segment
     */
    public double distanceTo(GeoPoint point)
    {
        return point.distanceTo(project(point));
    }

    /**
     * Tests if the segment (x1,y1)-(x2,y2) crosses or touches the segment (x3,y3)-(x4,y4)
     */
    public static boolean linesIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4)
    {
        int o1 = orientation(x1, y1, x2, y2, x3, y3);
        int o2 = orientation(x1, y1, x2, y2, x4, y4);
        int o3 = orientation(x3, y3, x4, y4, x1, y1);
        int o4 = orientation(x3, y3, x4, y4, x2, y2);
        if (o1 != o2 && o3 != o4) {
            return true;
        }
        // Collinear cases: an end of one segment lies on the other
        return (o1 == 0 && onSegment(x1, y1, x2, y2, x3, y3))
                || (o2 == 0 && onSegment(x1, y1, x2, y2, x4, y4))
                || (o3 == 0 && onSegment(x3, y3, x4, y4, x1, y1))
                || (o4 == 0 && onSegment(x3, y3, x4, y4, x2, y2));
    }

    /**
     * @return 0 when (px,py) is on the line (ax,ay)-(bx,by), else 1 or -1 depending on its side
     */
    private static int orientation(double ax, double ay, double bx, double by, double px, double py)
    {
        return (int) Math.signum((bx - ax) * (py - ay) - (by - ay) * (px - ax));
    }

    /**
     * For a point known to be on the line, tests if it lies between the two ends
     */
    private static boolean onSegment(double ax, double ay, double bx, double by, double px, double py)
    {
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }

    @Override
    public String toString()
    {
        return "GeoSegment{start=" + start + ", end=" + end + "}";
    }
}
