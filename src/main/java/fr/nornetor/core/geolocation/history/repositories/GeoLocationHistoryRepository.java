package fr.nornetor.core.geolocation.history.repositories;

import android.location.Location;

import fr.nornetor.core.geolocation.history.GeoLocationHistory;

import java.util.List;

/**
 * The locations recorded while recording is enabled, oldest first.
 */
public interface GeoLocationHistoryRepository {

    public void enable();

    public void disable();

    public boolean isEnabled();

    /**
     * Records the location and returns the stored entry.
     */
    public GeoLocationHistory addFromLocation(Location location);

    public List<GeoLocationHistory> all();

    public void clear();
}
