/*
 * Local store of saved places, addressed by id, with a query by map bounds and a full clear.
 */
package fr.nornetor.core.userplaces.repositories;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.userplaces.UserPlace;

import java.util.List;

/**
 * The user's places (home, work, favorites).
 */
public interface UserPlaceRepository {

    public UserPlace get(long id);

    public List<UserPlace> inBounds(Bounds bounds);

    public void save(UserPlace userPlace);

    public void remove(long id);

    public void clear();
}
