/*
 * Declares one DBFlow property per SavedItinerary column. The adapter uses these as cursor keys
 * and in query conditions such as the id match. getAllColumnProperties lists them in the same
 * order as the adapter's INSERT query.
 */
package fr.nornetor.core.itinerary;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.GeoAddress;

/**
 * This is used to define the columns of {@link SavedItinerary}.
 */
public final class SavedItinerary$Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Primary key column; exists and getPrimaryConditionClause in the adapter compare only this
     * property.
     */
    public static final Property<String> id = new Property<>(SavedItinerary.class, "id");

    public static final Property<String> computedRoutedId = new Property<>(SavedItinerary.class, "computedRoutedId");

    /**
     * Typed as GeoAddress but stored as text through the adapter's converter.
     */
    public static final Property<GeoAddress> start = new Property<>(SavedItinerary.class, "start");

    public static final Property<GeoAddress> end = new Property<>(SavedItinerary.class, "end");

    public static final Property<String> description = new Property<>(SavedItinerary.class, "description");

    public static final IntProperty distance = new IntProperty(SavedItinerary.class, "distance");

    public static final IntProperty duration = new IntProperty(SavedItinerary.class, "duration");

    /**
     * Stored as the enum constant name.
     */
    public static final Property<ItineraryType> type = new Property<>(SavedItinerary.class, "type");

    public static final Property<String> itinerary_json = new Property<>(SavedItinerary.class, "itinerary_json");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on every call, so a caller can change it without affecting others;
        // the order matches the INSERT column order.
        return new IProperty[]{
                id, computedRoutedId, start, end, description, distance, duration, type, itinerary_json
        };
    }
}
