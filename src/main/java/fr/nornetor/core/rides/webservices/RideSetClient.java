/*
 * Fetches the ride sets and reports either the list or a failure to a callback.
 */
package fr.nornetor.core.rides.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.RideSet;

import java.util.List;

public interface RideSetClient {

    void getRideSets(NornetorCallback<List<RideSet>> callback);
}
