package fr.nornetor.views.map.osmdroid.overlays;

/**
 * Overlays are kept in ascending weight, so a heavier overlay is drawn above a lighter one.
 */
public interface SortableOverlay {

    public int getSortableWeight();
}
