package fr.nornetor.core.rides;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Typed column handles for queries on RideTheme. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class RideTheme$Table {
    public static final LongProperty id = new LongProperty(RideTheme.class, "id");

    public static final Property<String> title = new Property<>(RideTheme.class, "title");

    public static final Property<String> icon = new Property<>(RideTheme.class, "icon");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Returns a new array on each call, in the same order as the INSERT column list and the bind
     * positions.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,title,icon};
    }
}
