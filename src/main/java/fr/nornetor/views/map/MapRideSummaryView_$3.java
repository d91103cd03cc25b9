package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$3 {
  final MapRideSummaryView_ outer;
  /**
   * Keeps the view whose loader this call will show.
   */
  MapRideSummaryView_$3(MapRideSummaryView_ outer) {
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.showLoader();
  }
}
