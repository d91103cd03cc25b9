package fr.nornetor.core.bikestations.repositories;

import fr.nornetor.core.bikestations.BikeStationProvider;

import java.util.List;

/**
 * Bike-share providers, which the stations name by providerId.
 */
public interface BikeStationProviderRepository {

    public BikeStationProvider getById(long id);

    public void save(List<BikeStationProvider> providers);
}
