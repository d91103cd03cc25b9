package fr.nornetor.core.parkings.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.parkings.BikeParking;

import java.util.List;

public interface ParkingsClient {

    /**
     * Loads every bike parking and stores them before the callback is told.
     */
    void getBikeParkings(NornetorCallback<List<BikeParking>> callback);
}
