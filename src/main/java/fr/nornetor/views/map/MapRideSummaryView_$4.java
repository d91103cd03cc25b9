package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$4 {
  final MapRideSummaryView_ outer;
  /**
   * Bound at construction; invokeOuter always targets this instance.
   */
  MapRideSummaryView_$4(MapRideSummaryView_ outer) {
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.show();
  }
}
