package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$8 {
  final MapRideSummaryView_ outer;
  MapRideSummaryView_$8(MapRideSummaryView_ outer) {
    // Every call goes to the view given at construction.
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.ensureViewIsShown();
  }
}
