package fr.nornetor.core.parkings;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.GeoPoint;

/**
 * Typed column handles for queries on BikeParking. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class BikeParking$Table {
    public static final LongProperty id = new LongProperty(BikeParking.class, "id");

    public static final IntProperty capacity = new IntProperty(BikeParking.class, "capacity");

    public static final Property<GeoPoint> location = new Property<>(BikeParking.class, "location");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Returns a new array on each call, in the same order as the INSERT column list and the bind
     * positions.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,capacity,location};
    }
}
