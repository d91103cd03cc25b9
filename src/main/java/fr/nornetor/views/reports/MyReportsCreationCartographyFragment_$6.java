package fr.nornetor.views.reports;

/**
 * Captures the fragment and an index so that run() passes both to access$3300.
 */
class MyReportsCreationCartographyFragment_$6
{
  final MyReportsCreationCartographyFragment_ fragment;
  final int index;
  
  MyReportsCreationCartographyFragment_$6(MyReportsCreationCartographyFragment_ fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3300(fragment, index);
  }
}
