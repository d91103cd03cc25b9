package fr.nornetor.core.rides.repositories;

import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.rides.Ride;

import java.util.List;

/**
 * Ride storage. simplified loads only the fields the lists and the map need.
 */
public interface RideRepository {

    Ride get(long id);

    void save(List<Ride> rides, RepositoryTransactionListener listener);

    List<Ride> all(boolean simplified);

    boolean isEmpty();

    List<Ride> inBounds(Bounds bounds);

    List<Ride> highlighteds();

    List<Ride> search(String query, int limitCount, boolean simplified);
}
