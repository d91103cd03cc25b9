package com.vividsolutions.jts.noding;

import com.vividsolutions.jts.algorithm.LineIntersector;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds all interior intersections between segments of {@link SegmentString}s,
 * records them and adds them as nodes to the {@link NodedSegmentString}s.
 */
public class InteriorIntersectionFinderAdder
implements SegmentIntersector
{
  private LineIntersector li;
  private final List interiorIntersections;

  public InteriorIntersectionFinderAdder(LineIntersector li) {
    this.li = li;
    interiorIntersections = new ArrayList();
  }

  /**
   * @return the interior intersections found
   */
  public List getInteriorIntersections() { return interiorIntersections; }

  /**
   * This method is called by clients
   * of the {@link SegmentIntersector} interface to process
   * intersections for two segments of the {@link SegmentString}s being intersected.
   */
  public void processIntersections(
    SegmentString e0,  int segIndex0,
    SegmentString e1,  int segIndex1
    )
  {
    // don't bother intersecting a segment with itself
    if (e0 == e1 && segIndex0 == segIndex1) return;

    // segIndex must be below the last coordinate index, because the segment's end point is read at
    // segIndex + 1.
    Coordinate p00 = e0.getCoordinates()[segIndex0];
    Coordinate p01 = e0.getCoordinates()[segIndex0 + 1];
    Coordinate p10 = e1.getCoordinates()[segIndex1];
    Coordinate p11 = e1.getCoordinates()[segIndex1 + 1];
    li.computeIntersection(p00, p01, p10, p11);
    // Only interior intersections are kept, so segments that merely meet at endpoints of both add
    // no nodes.
    if (li.hasIntersection())
      if (li.isInteriorIntersection()) {
        // A crossing gives one point and a collinear overlap gives two. Nothing removes
        // duplicates, so one point can be recorded by several segment pairs.
        for (int intersectionNum = 0; intersectionNum < li.getIntersectionNum(); intersectionNum++) {
          interiorIntersections.add(li.getIntersection(intersectionNum));
        }
        ( (NodedSegmentString) e0).addIntersections(li, segIndex0, 0);
        ( (NodedSegmentString) e1).addIntersections(li, segIndex1, 1);
      }
  }

  /**
   * Always process all intersections
   *
   * @return false always
   */
  public boolean isDone() { return false; }
}
