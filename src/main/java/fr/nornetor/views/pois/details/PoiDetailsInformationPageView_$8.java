package fr.nornetor.views.pois.details;

import java.util.List;

/**
 * Captures the view and the item list so that run() passes both to access$3000.
 */
class PoiDetailsInformationPageView_$8
{
  final PoiDetailsInformationPageView_ view;
  final List items;
  
  PoiDetailsInformationPageView_$8(PoiDetailsInformationPageView_ view, List items)
  {
    this.view = view;
    this.items = items;
  }
  
  public void run()
  {
    PoiDetailsInformationPageView_.access$3000(view, items);
  }
}
