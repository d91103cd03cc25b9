package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$7 {
  final MapRideSummaryView_ outer;
  /**
   * Captures the view that invokeOuter will hide.
   */
  MapRideSummaryView_$7(MapRideSummaryView_ outer) {
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.hide();
  }
}
