package fr.nornetor.core.pois.repositories;

import fr.nornetor.core.pois.PoiCategory;

import java.util.List;

/**
 * POI categories, a tree through parentId; the main categories have no parent.
 */
public interface PoiCategoryRepository {

    public PoiCategory get(String id);

    public List<PoiCategory> mainCategories();

    /**
     * The main category above this one (itself when it is a main category), or null when the id is unknown.
     */
    public PoiCategory highestParent(Long id);

    public void save(List<PoiCategory> poiCategories);
}
