package fr.nornetor.core.rides.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideTheme;

import java.util.List;

public interface RideClient {

    /**
     * Loads every ride and stores them before the callback is told.
     */
    void getRides(NornetorCallback<List<Ride>> callback);

    void getRideThemes(NornetorCallback<List<RideTheme>> callback);
}
