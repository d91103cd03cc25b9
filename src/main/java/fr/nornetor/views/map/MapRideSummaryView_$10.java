package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$10 {
  final MapRideSummaryView_ outer;
  /**
   * Set once here, so every invocation reaches this same view.
   */
  MapRideSummaryView_$10(MapRideSummaryView_ outer) {
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.ensureViewIsHidden();
  }
}
