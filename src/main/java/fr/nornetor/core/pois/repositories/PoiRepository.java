/*
 * Declares a lookup by id, a filter by map bounds and a save of the full POI list.
 */
package fr.nornetor.core.pois.repositories;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.pois.Poi;

import java.util.List;

/**
 * Points of interest storage.
 */
public interface PoiRepository {

    public Poi get(long id);

    public List<Poi> inBounds(Bounds bounds);

    public void save(List<Poi> pois);
}
