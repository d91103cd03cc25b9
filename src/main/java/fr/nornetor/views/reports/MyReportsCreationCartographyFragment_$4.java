package fr.nornetor.views.reports;

/**
 * Holds the fragment so that run() can later forward to access$3400.
 */
class MyReportsCreationCartographyFragment_$4
{
  final MyReportsCreationCartographyFragment_ fragment;
  
  MyReportsCreationCartographyFragment_$4(MyReportsCreationCartographyFragment_ fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3400(fragment);
  }
}
