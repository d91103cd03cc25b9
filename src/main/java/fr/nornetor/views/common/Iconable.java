package fr.nornetor.views.common;

/**
 * A screen whose icon the main activity shows in the action bar.
 */
public interface Iconable {

    int getIcon();
}
