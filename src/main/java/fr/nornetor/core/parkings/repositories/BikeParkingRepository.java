/*
 * Storage of bike parkings: lookup by id, lookup of those inside given bounds, and saving of a
 * list.
 */
package fr.nornetor.core.parkings.repositories;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.parkings.BikeParking;

import java.util.List;

/**
 * Bike parkings storage.
 */
public interface BikeParkingRepository {

    public BikeParking get(String id);

    public List<BikeParking> inBounds(Bounds bounds);

    public void save(List<BikeParking> bikeParkings);
}
