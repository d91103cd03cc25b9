/*
 * Contract for the user's favourite stations, keyed by station id: list them, test one, add,
 * remove one, or remove all.
 */
package fr.nornetor.core.bikestations.repositories;

import fr.nornetor.core.bikestations.UserBikeStation;

import java.util.List;

/**
 * The user's favorite stations.
 */
public interface UserBikeStationRepository {

    public List<UserBikeStation> all();

    public boolean isFavorite(Long idBikeStation);

    public void save(UserBikeStation userBikeStation);

    public void remove(Long idBikeStation);

    public void clear();
}
