package fr.nornetor.core.engine;

import java.util.ArrayList;

/**
 * An ordered list of GeoPoints forming a line
 */
public class GeoLineString extends ArrayList<GeoPoint>
{
    public Bounds getBounds()
    {
        return new Bounds(this);
    }

    /**
     * @return length in meters along the points
     */
    public double getLength()
    {
        double length = 0;
        for (int i = 1; i < size(); i++) {
            length += get(i - 1).distanceTo(get(i));
        }
        return length;
    }

    /**
     * @param index from 0 to size() - 2
     * @return the segment from the point at index to the next one
     */
    public GeoSegment getSegment(int index)
    {
        return new GeoSegment(get(index), get(index + 1));
    }

    /**
     * @return index of the segment closest to the point, or -1 with fewer than two points
     */
    public int getNearestSegmentIndex(GeoPoint point)
    {
        int nearest = -1;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < size() - 1; i++) {
            double distance = getSegment(i).distanceTo(point);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
