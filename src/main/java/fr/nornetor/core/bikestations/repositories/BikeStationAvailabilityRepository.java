package fr.nornetor.core.bikestations.repositories;

import fr.nornetor.core.bikestations.BikeStationAvailability;

import java.util.List;

/**
 * The last availability received for each station.
 */
public interface BikeStationAvailabilityRepository {

    public void save(List<BikeStationAvailability> availabilities);

    public BikeStationAvailability get(Long idBikeStation);
}
