/*
 * Lets queries name UserPlace columns with typed values: each static handle pairs the model class
 * with a column name. getAllColumnProperties hands them back in one array, in the same order as
 * the model's fields.
 */
package fr.nornetor.core.userplaces;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.GeoPoint;

/**
 * Typed column handles for queries on UserPlace. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class UserPlace$Table {
    public static final LongProperty id = new LongProperty(UserPlace.class, "id");

    public static final Property<String> title = new Property<>(UserPlace.class, "title");

    public static final Property<String> address = new Property<>(UserPlace.class, "address");

    public static final Property<UserPlaceType> type = new Property<>(UserPlace.class, "type");

    public static final Property<GeoPoint> geoPoint = new Property<>(UserPlace.class, "geoPoint");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * A new array is built on each call, so callers can change it without touching the handles; a
     * new column needs its handle added here too.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,title,address,type,geoPoint};
    }
}
