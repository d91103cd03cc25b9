package fr.nornetor.views.reports;

/**
 * Holds the fragment so that run() can later forward to access$3500.
 */
class MyReportsCreationCartographyFragment_$7
{
  final MyReportsCreationCartographyFragment_ fragment;
  
  MyReportsCreationCartographyFragment_$7(MyReportsCreationCartographyFragment_ fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    MyReportsCreationCartographyFragment_.access$3500(fragment);
  }
}
