package fr.nornetor.core.reports.repositories;

/**
 * Review storage, given to the review manager.
 */
public interface ReviewRepository {
}
