package fr.nornetor.core.bikestations.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStation$Table;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.engine.Bounds;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Stations in the local database; their availabilities come from the availability repository and are set on each
 * station read.
 */
public class DbFlowBikeStationRepository implements BikeStationRepository {

    private static DbFlowBikeStationRepository instance;
    protected Context context;
    protected BikeStationAvailabilityRepository availabilityRepository;

    /**
     * The first call's context and availability repository are kept; later calls return the same instance.
     */
    public static DbFlowBikeStationRepository getInstance(Context context, BikeStationAvailabilityRepository availabilityRepository) {
        if (instance == null) {
            instance = new DbFlowBikeStationRepository(context, availabilityRepository);
        }
        return instance;
    }

    protected DbFlowBikeStationRepository(Context context, BikeStationAvailabilityRepository availabilityRepository) {
        this.context = context;
        this.availabilityRepository = availabilityRepository;
    }

    /**
     * The id must parse as a long, or NumberFormatException is thrown. Null when no station has it.
     */
    @Override
    public BikeStation get(String id) {
        return withAvailability(new Select().from(BikeStation.class).where(BikeStation$Table.id.eq(Long.parseLong(id))).querySingle());
    }

    /**
     * A new list the caller may add to; ids matching no station are left out.
     */
    @Override
    public List<BikeStation> get(IdList ids) {
        return withAvailabilities(new Select().from(BikeStation.class).where(BikeStation$Table.id.in(ids)).queryList());
    }

    /**
     * Stations are stored with their location only, so the bounds are tested on each of them.
     */
    @Override
    public List<BikeStation> inBounds(Bounds bounds) {
        List<BikeStation> stations = new ArrayList<>();
        for (BikeStation station : new Select().from(BikeStation.class).queryList()) {
            if (station.location != null && bounds.contains(station.location)) {
                stations.add(station);
            }
        }
        return withAvailabilities(stations);
    }

    /**
     * Replaces all the stored stations.
     */
    @Override
    public void save(List<BikeStation> bikeStations) {
        Logs.info(this, "bike stations: " + ((bikeStations != null) ? bikeStations.size() : "null"));
        new Delete().from(BikeStation.class).execute();
        DBFlowTransactions.batch(500, bikeStations);
        Prefs.editLong(context, "bss_date_last_refresh", new DateTime().getMillis());
    }

    @Override
    public void saveAvailabilities(List<BikeStationAvailability> availabilities) {
        availabilityRepository.save(availabilities);
    }

    private List<BikeStation> withAvailabilities(List<BikeStation> stations) {
        for (BikeStation station : stations) {
            withAvailability(station);
        }
        return stations;
    }

    private BikeStation withAvailability(BikeStation station) {
        BikeStationAvailability availability = (station != null) ? availabilityRepository.get(station.id) : null;
        if (availability != null) {
            station.availableBikes = availability.availableBikes;
            station.availablePlaces = availability.availablePlaces;
            station.status = availability.status;
            station.updated = availability.updated;
        }
        return station;
    }
}
