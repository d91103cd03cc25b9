/*
 * Pins the geometry of GeoPoint, GeoSegment, Bounds and GeoMultiLineString to known values:
 * great-circle distances in metres, initial bearings in degrees, projection onto a segment,
 * segment centres, segment-box crossing, the linesIntersect predicate and the bounds of a
 * multi-line string. GeoPoint takes latitude first, then longitude, as its getters show. Plain
 * JUnit runs these tests with no Android runtime.
 */
package fr.nornetor.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeometryTest {

    @Test
    public void distancesAreGreatCircleMeters() {
        // One degree of latitude on the mean earth sphere
        assertEquals(111195.08, new GeoPoint(47, 0).distanceTo(new GeoPoint(48, 0)), 0.5);
        // A degree of longitude shrinks with the cosine of the latitude
        assertEquals(111195.08 / 2, new GeoPoint(60, 0).distanceTo(new GeoPoint(60, 1)), 300);
        // Identical points must be exactly 0 apart, with no tolerance.
        assertEquals(0, new GeoPoint(47.47, -0.55).distanceTo(new GeoPoint(47.47, -0.55)), 0);
    }

    @Test
    public void bearingsAreDegreesClockwiseFromNorth() {
        GeoPoint from = new GeoPoint(47, 0);
        assertEquals(0, from.bearingTo(new GeoPoint(48, 0)), 1e-9);
        assertEquals(180, from.bearingTo(new GeoPoint(46, 0)), 1e-9);
        // Along a great circle the initial bearing to a point due east is a little north of east
        assertEquals(89.63, from.bearingTo(new GeoPoint(47, 1)), 0.01);
        // The westward bearing mirrors the eastward one: 360 − 89.63 = 270.37.
        assertEquals(270.37, from.bearingTo(new GeoPoint(47, -1)), 0.01);
    }

    @Test
    public void aPointProjectsOntoTheNearestPointOfASegment() {
        GeoSegment segment = new GeoSegment(new GeoPoint(47, 0), new GeoPoint(47, 0.01));

        // The segment runs along latitude 47 from longitude 0 to 0.01; a point 0.001° north at
        // longitude 0.004 drops straight onto (47, 0.004).
        GeoPoint beside = segment.project(new GeoPoint(47.001, 0.004));
        assertEquals(47, beside.getLatitude(), 1e-6);
        assertEquals(0.004, beside.getLongitude(), 1e-6);
        // The gap is 0.001° of latitude, a thousandth of the 111195.08 m degree above, so about
        // 111.2 m.
        assertEquals(111.2, segment.distanceTo(new GeoPoint(47.001, 0.004)), 0.5);

        // Beyond an end, the end itself is the nearest point
        assertEquals(segment.getEnd(), segment.project(new GeoPoint(47, 0.02)));
        assertEquals(segment.getStart(), segment.project(new GeoPoint(46.99, -0.01)));
        // A segment reduced to a point projects everything onto it
        GeoSegment point = new GeoSegment(new GeoPoint(47, 0), new GeoPoint(47, 0));
        assertEquals(point.getStart(), point.project(new GeoPoint(48, 1)));
    }

    @Test
    public void theCenterOfASegmentIsHalfWayAlongIt() {
        // On the equator, the midpoint of longitudes 0 and 2 is longitude 1.
        GeoPoint center = new GeoSegment(new GeoPoint(0, 0), new GeoPoint(0, 2)).getCenter();
        assertEquals(0, center.getLatitude(), 1e-9);
        assertEquals(1, center.getLongitude(), 1e-9);
    }

    @Test
    public void boundsTellWhetherASegmentCrossesThem() {
        // The box spans 0 to 1 in both latitude and longitude; the last segment stays at latitude
        // 2, above the box, along its whole length.
        Bounds bounds = new Bounds(0, 1, 1, 0);
        // Both ends outside, crossing the box
        assertTrue(bounds.contains(new GeoSegment(new GeoPoint(-0.5, 0.5), new GeoPoint(1.5, 0.5))));
        // One end inside
        assertTrue(bounds.contains(new GeoSegment(new GeoPoint(0.5, 0.5), new GeoPoint(3, 3))));
        // Passing by
        assertFalse(bounds.contains(new GeoSegment(new GeoPoint(2, -1), new GeoPoint(2, 3))));
    }

    @Test
    public void linesIntersectCountsTouchingButNotParallelSegments() {
        // Read as (0,0)–(2,2) and (0,2)–(2,0), the segments cross at (1,1); the next pair shares
        // only the endpoint (1,1) and still counts.
        assertTrue(GeoSegment.linesIntersect(0, 0, 2, 2, 0, 2, 2, 0));
        assertTrue(GeoSegment.linesIntersect(0, 0, 1, 1, 1, 1, 2, 2));
        // Parallel horizontal segments never meet, and neither do the collinear segments
        // (0,0)–(1,1) and (2,2)–(3,3), which share no point.
        assertFalse(GeoSegment.linesIntersect(0, 0, 1, 0, 0, 1, 1, 1));
        assertFalse(GeoSegment.linesIntersect(0, 0, 1, 1, 2, 2, 3, 3));
    }

    @Test
    public void aMultiLineStringIsBoundedByAllItsPoints() {
        GeoLineString first = new GeoLineString();
        first.add(new GeoPoint(47.46, -0.56));
        first.add(new GeoPoint(47.48, -0.54));
        GeoLineString second = new GeoLineString();
        second.add(new GeoPoint(47.44, -0.52));
        GeoMultiLineString lines = new GeoMultiLineString();
        lines.add(first);
        lines.add(second);

        // West −0.56 and north 47.48 come from the first line, and east −0.52 and south 47.44 from
        // the single point of the second, so both lines shape the box.
        Bounds bounds = lines.getBounds();
        assertEquals(-0.56, bounds.getWest(), 0);
        assertEquals(-0.52, bounds.getEast(), 0);
        assertEquals(47.48, bounds.getNorth(), 0);
        assertEquals(47.44, bounds.getSouth(), 0);
    }
}
