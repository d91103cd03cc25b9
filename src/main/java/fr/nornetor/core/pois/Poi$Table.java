/*
 * Typed column handles for building Poi queries, one per column, such as the id match in
 * DBFlowPoiRepository.get. getAllColumnProperties returns all eleven of them in declaration order.
 */
package fr.nornetor.core.pois;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.GeoPoint;

/**
 * Typed column handles for queries on Poi. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class Poi$Table {
    /**
     * As a LongProperty, id takes a long in eq, so a lookup by id needs no string parsing.
     */
    public static final LongProperty id = new LongProperty(Poi.class, "id");

    public static final Property<String> title = new Property<>(Poi.class, "title");

    public static final Property<String> description = new Property<>(Poi.class, "description");

    public static final Property<String> address = new Property<>(Poi.class, "address");

    public static final Property<String> city = new Property<>(Poi.class, "city");

    public static final Property<String> email = new Property<>(Poi.class, "email");

    public static final Property<String> phone = new Property<>(Poi.class, "phone");

    public static final Property<String> web = new Property<>(Poi.class, "web");

    /**
     * Typed by the model value. In BikeParking, the same kind of GeoPoint column is stored as TEXT
     * through GeoPointConverter.
     */
    public static final Property<GeoPoint> location = new Property<>(Poi.class, "location");

    public static final Property<IdList> categories = new Property<>(Poi.class, "categories");

    /**
     * Holds the ids of the PoiLabel rows that this POI carries.
     */
    public static final Property<IdList> labels = new Property<>(Poi.class, "labels");

    /**
     * An anonymous subclass that overrides nothing, so it keeps the default behaviour of
     * BaseContentProvider.PropertyConverter.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Builds a new array on each call, so a caller can change it without affecting other callers.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,title,description,address,city,email,phone,web,location,categories,labels};
    }
}
