package fr.nornetor.core.userplaces;

/**
 * Kind of a user place. Stored by name().
 */
public enum UserPlaceType {
    HOME,
    WORK,
    FAVORITE;
}
