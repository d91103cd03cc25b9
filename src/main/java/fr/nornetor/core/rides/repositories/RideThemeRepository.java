/*
 * Declares the single save operation through which fetched ride themes are stored.
 */
package fr.nornetor.core.rides.repositories;

import fr.nornetor.core.rides.RideTheme;

import java.util.List;

/**
 * Ride theme storage.
 */
public interface RideThemeRepository {

    public void save(List<RideTheme> rideThemes);
}
