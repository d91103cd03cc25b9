/*
 * Stores bike-share stations and reads them back by a single id, by a list of ids or by area, each
 * with the last availabilities received attached.
 */
package fr.nornetor.core.bikestations.repositories;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.Bounds;

import java.util.List;

/**
 * Bike-share stations, returned with the last availabilities received for them.
 */
public interface BikeStationRepository {

    /**
     * The id arrives as a string even though the stored stations are keyed by number.
     */
    public BikeStation get(String id);

    public List<BikeStation> get(IdList ids);

    public List<BikeStation> inBounds(Bounds bounds);

    public void save(List<BikeStation> bikeStations);

    public void saveAvailabilities(List<BikeStationAvailability> availabilities);
}
