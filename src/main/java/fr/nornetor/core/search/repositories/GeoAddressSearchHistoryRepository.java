package fr.nornetor.core.search.repositories;

/**
 * History of the addresses searched. Nothing in the code reads or adds to it yet, so it has no member.
 */
public interface GeoAddressSearchHistoryRepository {
}
