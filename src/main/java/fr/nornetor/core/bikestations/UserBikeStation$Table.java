package fr.nornetor.core.bikestations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Typed column handles for queries on UserBikeStation. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class UserBikeStation$Table {
    public static final Property<Long> idBikeStation = new Property<>(UserBikeStation.class, "idBikeStation");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Returns a new array on each call, in the same order as the INSERT column list and the bind
     * positions.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{idBikeStation};
    }
}
