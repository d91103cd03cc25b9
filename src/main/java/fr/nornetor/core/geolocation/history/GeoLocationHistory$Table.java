/*
 * Declares one typed DBFlow property per GeoLocationHistory field, used to build queries whose
 * conditions carry the column type.
 */
package fr.nornetor.core.geolocation.history;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * Typed column handles for queries on GeoLocationHistory. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class GeoLocationHistory$Table {
    /**
     * Row id, set by the repository to the row count plus one.
     */
    public static final LongProperty id = new LongProperty(GeoLocationHistory.class, "id");

    public static final Property<DateTime> created = new Property<>(GeoLocationHistory.class, "created");

    public static final Property<GeoPoint> location = new Property<>(GeoLocationHistory.class, "location");

    public static final DoubleProperty speed = new DoubleProperty(GeoLocationHistory.class, "speed");

    /**
     * An empty anonymous subclass, so it keeps the base converter's behavior.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Returns the four handles in the model's field order: id, created, location, speed.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,created,location,speed};
    }
}
