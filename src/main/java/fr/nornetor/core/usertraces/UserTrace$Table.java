/*
 * Lets queries on UserTrace refer to its eleven columns through typed handles, each tying the
 * model class to a column name. getAllColumnProperties returns them all as one array, in the order
 * the model declares its fields.
 */
package fr.nornetor.core.usertraces;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.engine.GeoLineString;

import org.joda.time.DateTime;

/**
 * Typed column handles for queries on UserTrace. Each name string must equal a column name in the
 * CREATE TABLE and INSERT queries.
 */
public final class UserTrace$Table {
    /**
     * id, duration and distance use LongProperty to match the model's long fields; the other
     * handles are generic Property objects typed by the field's Java class, such as DateTime or
     * GeoLineString.
     */
    public static final LongProperty id = new LongProperty(UserTrace.class, "id");

    public static final Property<DateTime> created = new Property<>(UserTrace.class, "created");

    public static final Property<String> computedRouteId = new Property<>(UserTrace.class, "computedRouteId");

    public static final Property<String> title = new Property<>(UserTrace.class, "title");

    public static final Property<DateTime> startDateTime = new Property<>(UserTrace.class, "startDateTime");

    public static final Property<DateTime> endDateTime = new Property<>(UserTrace.class, "endDateTime");

    public static final LongProperty duration = new LongProperty(UserTrace.class, "duration");

    public static final LongProperty distance = new LongProperty(UserTrace.class, "distance");

    public static final Property<GeoLineString> geometry = new Property<>(UserTrace.class, "geometry");

    /**
     * speeds and datetimes line up by index with the points of geometry, so reading one of these
     * columns without the others loses the pairing of each point with its time and speed.
     */
    public static final Property<DoubleList> speeds = new Property<>(UserTrace.class, "speeds");

    public static final Property<DateTimeList> datetimes = new Property<>(UserTrace.class, "datetimes");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,created,computedRouteId,title,startDateTime,endDateTime,duration,distance,geometry,speeds,datetimes};
    }
}
