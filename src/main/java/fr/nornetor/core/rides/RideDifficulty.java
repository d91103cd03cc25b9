package fr.nornetor.core.rides;

/**
 * Stored by name() in the Ride difficulty column.
 */
public enum RideDifficulty {
    EASY,
    MEDIUM,
    HARD;
}
