package fr.nornetor.views.reports;

/**
 * Captures the fragment and an index so that run() passes both to access$3000.
 */
class MyReportsCreationCartographyFragment_$5
{
  final MyReportsCreationCartographyFragment_ fragment;
  final int index;
  
  MyReportsCreationCartographyFragment_$5(MyReportsCreationCartographyFragment_ fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3000(fragment, index);
  }
}
