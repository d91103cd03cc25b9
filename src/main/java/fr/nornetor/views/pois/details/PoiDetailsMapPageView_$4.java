package fr.nornetor.views.pois.details;

/**
 * Holds the view so that run() can later forward to access$3000.
 */
class PoiDetailsMapPageView_$4
{
  final PoiDetailsMapPageView_ view;
  
  PoiDetailsMapPageView_$4(PoiDetailsMapPageView_ view)
  {
    this.view = view;
  }
  
  public void run()
  {
    PoiDetailsMapPageView_.access$3000(view);
  }
}
