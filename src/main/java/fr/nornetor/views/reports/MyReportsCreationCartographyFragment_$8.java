package fr.nornetor.views.reports;

import fr.nornetor.core.engine.GeoPoint;

/**
 * Captures the fragment and a point so that run() passes both to access$3100.
 */
class MyReportsCreationCartographyFragment_$8
{
  final MyReportsCreationCartographyFragment_ fragment;
  final GeoPoint point;
  
  MyReportsCreationCartographyFragment_$8(MyReportsCreationCartographyFragment_ fragment, GeoPoint point)
  {
    this.fragment = fragment;
    this.point = point;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3100(fragment, point);
  }
}
