package fr.nornetor.views.common;

/**
 * A screen whose title the main activity shows in the action bar.
 */
public interface Titlable {

    String getTitle();
}
