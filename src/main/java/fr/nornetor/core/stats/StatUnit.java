package fr.nornetor.core.stats;

/**
 * How statistics are grouped over a period.
 */
public enum StatUnit {
    DAY,
    MONTH;
}
