/*
 * Declares the single save operation through which fetched ride sets are stored.
 */
package fr.nornetor.core.rides.repositories;

import fr.nornetor.core.rides.RideSet;

import java.util.List;

/**
 * Ride set storage.
 */
public interface RideSetRepository {

    public void save(List<RideSet> rideSets);
}
