package fr.nornetor.views.map;

// Forwards a call with a text argument to the enclosing view.
class MapRideSummaryView_$5 {
  final String text;
  final MapRideSummaryView_ outer;
  /**
   * Text is captured now and passed unchanged when invoked later.
   */
  MapRideSummaryView_$5(MapRideSummaryView_ outer, String text) {
    this.outer = outer;
this.text = text;
  }
  public  void  invokeOuterWithArg() {
     outer.displayToast(text);
  }
}
