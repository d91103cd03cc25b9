package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$6 {
  final MapRideSummaryView_ outer;
  /**
   * The outer view is fixed here and never reassigned.
   */
  MapRideSummaryView_$6(MapRideSummaryView_ outer) {
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.waitBeforeHide();
  }
}
