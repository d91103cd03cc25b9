package fr.nornetor.core.reports.managers;

/**
 * The reviews (comments) on reports, rides, ride sets and POIs.
 */
public interface ReviewManager {
}
