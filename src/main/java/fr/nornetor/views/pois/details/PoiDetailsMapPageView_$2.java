package fr.nornetor.views.pois.details;

/**
 * Holds the view so that run() can later forward to access$2900.
 */
class PoiDetailsMapPageView_$2
{
  final PoiDetailsMapPageView_ view;
  
  PoiDetailsMapPageView_$2(PoiDetailsMapPageView_ view)
  {
    this.view = view;
  }
  
  public void run()
  {
    PoiDetailsMapPageView_.access$2900(view);
  }
}
