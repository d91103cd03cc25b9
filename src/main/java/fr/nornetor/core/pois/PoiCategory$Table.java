package fr.nornetor.core.pois;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Typed column handles for queries on PoiCategory. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class PoiCategory$Table {
    public static final LongProperty id = new LongProperty(PoiCategory.class, "id");

    public static final Property<Long> parentId = new Property<>(PoiCategory.class, "parentId");

    public static final Property<String> code = new Property<>(PoiCategory.class, "code");

    public static final Property<String> title = new Property<>(PoiCategory.class, "title");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Returns a new array on each call, in the same order as the INSERT column list and the bind
     * positions.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,parentId,code,title};
    }
}
