/*
 * Typed column handles for building RideSet queries, one for each of its five columns.
 * getAllColumnProperties returns a fresh array, in declaration order, on each call.
 */
package fr.nornetor.core.rides;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.GeoMultiLineString;

/**
 * Typed column handles for queries on RideSet. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class RideSet$Table {
    /**
     * The only LongProperty here; the other handles are generic Property types named after the
     * model field types.
     */
    public static final LongProperty id = new LongProperty(RideSet.class, "id");

    public static final Property<String> title = new Property<>(RideSet.class, "title");

    public static final Property<String> description = new Property<>(RideSet.class, "description");

    /**
     * An IdList, the same list type that Poi uses for its label ids.
     */
    public static final Property<IdList> rides = new Property<>(RideSet.class, "rides");

    public static final Property<GeoMultiLineString> geometryCondensed = new Property<>(RideSet.class, "geometryCondensed");

    /**
     * An empty anonymous subclass, so it keeps the default PropertyConverter behaviour.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,title,description,rides,geometryCondensed};
    }
}
