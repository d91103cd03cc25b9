/*
 * Holds a settings view and forwards callOuterAction() to its performOuterAction().
 */
package fr.nornetor.views.map;

class MapNavigationSettingsViewAction {
    final MapNavigationSettingsView_ outer;

    MapNavigationSettingsViewAction(MapNavigationSettingsView_ outer) {
        this.outer = outer;
    }

    public void callOuterAction() {
        outer.performOuterAction();
    }

}
