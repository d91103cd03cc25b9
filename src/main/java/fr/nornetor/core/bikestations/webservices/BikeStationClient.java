package fr.nornetor.core.bikestations.webservices;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.common.webservices.NornetorCallback;

import java.util.List;

public interface BikeStationClient {

    /**
     * Loads every station and stores them before the callback is told.
     */
    void getBikeStations(NornetorCallback<List<BikeStation>> callback);

    void getBikeStationProviders(NornetorCallback<List<BikeStationProvider>> callback);

    /**
     * Refreshes the availabilities of every station.
     */
    void getAvailabilities(NornetorCallback<List<BikeStationAvailability>> callback);

    /**
     * Refreshes the availabilities of the given stations.
     */
    void getAvailabilities(List<BikeStation> bikeStations, NornetorCallback<List<BikeStationAvailability>> callback);

    /**
     * Refreshes one station in place; with a null callback the updated station is posted in a
     * GetBikeStationAvailabilitySuccessEvent.
     */
    void getAvailability(BikeStation station, NornetorCallback<BikeStation> callback);
}
