package fr.nornetor.views.pois.details;

/**
 * Holds the view so that run() can later forward to access$2900.
 */
class PoiDetailsInformationPageView_$5
{
  final PoiDetailsInformationPageView_ view;
  
  PoiDetailsInformationPageView_$5(PoiDetailsInformationPageView_ view)
  {
    this.view = view;
  }
  
  public void run()
  {
    PoiDetailsInformationPageView_.access$2900(view);
  }
}
