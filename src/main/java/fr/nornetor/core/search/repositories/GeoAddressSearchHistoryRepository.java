package fr.nornetor.core.search.repositories;

/**
 * History of the addresses searched, kept in preferences.
 */
public interface GeoAddressSearchHistoryRepository {
}
