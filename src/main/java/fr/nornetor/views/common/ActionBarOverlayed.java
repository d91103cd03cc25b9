package fr.nornetor.views.common;

/**
 * A screen drawn under the action bar instead of below it.
 */
public interface ActionBarOverlayed {
}
