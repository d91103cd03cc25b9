/*
 * Keeps each station's latest availability in a HashMap keyed by station id, inside one
 * process-wide instance. save and get are both synchronized on that instance, so a save from one
 * thread and reads from another never see the map half updated.
 */
package fr.nornetor.core.bikestations.repositories;

import android.content.Context;

import fr.nornetor.core.bikestations.BikeStationAvailability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Availabilities change by the minute, so they are kept in memory only, by station id; a newer one replaces the
 * previous one of its station.
 */
public class InMemoryBikeStationAvailabilityRepository implements BikeStationAvailabilityRepository {

    /**
     * Created by the first getInstance call, whose context is the one kept.
     */
    private static InMemoryBikeStationAvailabilityRepository instance;
    protected Context context;

    private final Map<Long, BikeStationAvailability> availabilities = new HashMap<>();

    public static InMemoryBikeStationAvailabilityRepository getInstance(Context context) {
        if (instance == null) {
            instance = new InMemoryBikeStationAvailabilityRepository(context);
        }
        return instance;
    }

    protected InMemoryBikeStationAvailabilityRepository(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void save(List<BikeStationAvailability> availabilities) {
        // A null list throws NullPointerException here. When two entries share a station id, the
        // later one in the list is the one kept.
        for (BikeStationAvailability availability : availabilities) {
            this.availabilities.put(availability.idBikeStation, availability);
        }
    }

    @Override
    public synchronized BikeStationAvailability get(Long idBikeStation) {
        // Returns null when nothing was saved for that id.
        return availabilities.get(idBikeStation);
    }
}
