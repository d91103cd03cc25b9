package fr.nornetor.views.reports;

/**
 * Holds the fragment so that run() can later forward to access$3200.
 */
class MyReportsCreationCartographyFragment_$3
{
  final MyReportsCreationCartographyFragment_ fragment;
  
  MyReportsCreationCartographyFragment_$3(MyReportsCreationCartographyFragment_ fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3200(fragment);
  }
}
