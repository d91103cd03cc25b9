package fr.nornetor.core.map;

/**
 * Zoom bands of the map, from the whole area down to the street.
 */
public enum MapZoomLevel {
    VERY_FAR,
    FAR,
    MEDIUM,
    CLOSE,
    VERY_CLOSE;
}
