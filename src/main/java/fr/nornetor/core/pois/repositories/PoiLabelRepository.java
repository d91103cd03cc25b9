/*
 * Declares only a save of the whole label list and no reads.
 */
package fr.nornetor.core.pois.repositories;

import fr.nornetor.core.pois.PoiLabel;

import java.util.List;

/**
 * POI label storage.
 */
public interface PoiLabelRepository {

    public void save(List<PoiLabel> poiLabels);
}
