/*
 * Static column handles that let queries on BikeStation's table name its columns with typed
 * conditions, such as the equality and membership tests the station repository builds on id. The
 * handles are created once when the class loads and are never reassigned.
 */
package fr.nornetor.core.bikestations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * Typed column handles for queries on BikeStation. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class BikeStation$Table {
    /**
     * A plain Property<Long> rather than a LongProperty, matching the boxed Long id field, which
     * can be null.
     */
    public static final Property<Long> id = new Property<>(BikeStation.class, "id");

    public static final LongProperty providerId = new LongProperty(BikeStation.class, "providerId");

    public static final Property<String> label = new Property<>(BikeStation.class, "label");

    public static final Property<String> address = new Property<>(BikeStation.class, "address");

    public static final Property<GeoPoint> location = new Property<>(BikeStation.class, "location");

    public static final IntProperty capacity = new IntProperty(BikeStation.class, "capacity");

    public static final Property<Boolean> isBonus = new Property<>(BikeStation.class, "isBonus");

    public static final IntProperty availableBikes = new IntProperty(BikeStation.class, "availableBikes");

    public static final IntProperty availablePlaces = new IntProperty(BikeStation.class, "availablePlaces");

    /**
     * Holds the enum type; how OPEN or CLOSED is written to the column is not decided here.
     */
    public static final Property<BikeStation.Status> status = new Property<>(BikeStation.class, "status");

    public static final Property<DateTime> updated = new Property<>(BikeStation.class, "updated");

    /**
     * The anonymous converter overrides nothing, so it adds no behaviour beyond the base class.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Builds a new array on each call, with the eleven handles in field declaration order from id
     * to updated, so a caller that changes the returned array does not change the next one.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,providerId,label,address,location,capacity,isBonus,availableBikes,availablePlaces,status,updated};
    }
}
