package fr.nornetor.views.pois.details;

/**
 * Holds the view so that run() can later forward to access$3100.
 */
class PoiDetailsInformationPageView_$7
{
  final PoiDetailsInformationPageView_ view;
  
  PoiDetailsInformationPageView_$7(PoiDetailsInformationPageView_ view)
  {
    this.view = view;
  }
  
  public void run()
  {
    PoiDetailsInformationPageView_.access$3100(view);
  }
}
