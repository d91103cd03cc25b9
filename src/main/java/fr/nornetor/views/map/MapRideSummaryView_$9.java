package fr.nornetor.views.map;

// Forwards a call to the enclosing view.
class MapRideSummaryView_$9 {
  final MapRideSummaryView_ outer;
  MapRideSummaryView_$9(MapRideSummaryView_ outer) {
    // Holds the view whose loader invokeOuter hides.
    this.outer = outer;
  }
  public  void  invokeOuter() {
     outer.hideLoader();
  }
}
