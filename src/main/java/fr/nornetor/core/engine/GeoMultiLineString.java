package fr.nornetor.core.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of lines, e.g. the parts of a ride
 */
public class GeoMultiLineString extends ArrayList<GeoLineString>
{
    /**
     * Bounds of all the points of all the lines
     */
    public Bounds getBounds()
    {
        List<GeoPoint> points = new ArrayList<>();
        for (GeoLineString lineString : this) {
            points.addAll(lineString);
        }
        return new Bounds(points);
    }
}
