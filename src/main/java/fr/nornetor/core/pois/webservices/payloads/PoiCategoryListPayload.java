/*
 * Decodes a JSON array of POI categories into public-field records, then copies each one into a
 * new PoiCategory, keeping the list order.
 */
package fr.nornetor.core.pois.webservices.payloads;

import fr.nornetor.core.pois.PoiCategory;

import java.util.ArrayList;
import java.util.List;

public class PoiCategoryListPayload extends ArrayList<PoiCategoryListPayload.PoiCategoryPayload> {

    public static class PoiCategoryPayload {
        public long id;
        /**
         * Boxed so it can hold null, and a null is copied to parentId as it is.
         */
        public Long parent_id;
        public String code;
        public String title;
    }

    public List<PoiCategory> toPoiCategories() {
        // Sized to this list, so an empty payload gives an empty list.
        List<PoiCategory> categories = new ArrayList<>(this.size());
        for (PoiCategoryPayload payload : this) {
            PoiCategory category = new PoiCategory();
            category.id = payload.id;
            category.parentId = payload.parent_id;
            category.code = payload.code;
            category.title = payload.title;
            categories.add(category);
        }
        return categories;
    }
}
