/*
 * Declares the storage for agglomerations, which receives them as one list through save.
 */
package fr.nornetor.core.geoagglos.repositories;

import fr.nornetor.core.geoagglos.GeoAgglo;

import java.util.List;

/**
 * GeoAgglo storage.
 */
public interface GeoAggloRepository {

    public void save(List<GeoAgglo> geoAgglos);
}
