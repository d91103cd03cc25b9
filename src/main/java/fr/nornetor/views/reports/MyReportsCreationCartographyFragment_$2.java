package fr.nornetor.views.reports;

/**
 * Holds the fragment so that run() can later forward to access$2900.
 */
class MyReportsCreationCartographyFragment_$2
{
  final MyReportsCreationCartographyFragment_ fragment;
  
  MyReportsCreationCartographyFragment_$2(MyReportsCreationCartographyFragment_ fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$2900(fragment);
  }
}
