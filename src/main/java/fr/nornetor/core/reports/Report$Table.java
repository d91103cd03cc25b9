/*
 * Holds one typed DBFlow column reference for each persisted Report field, used to build queries
 * and conditions such as the id clause in the adapter. getAllColumnProperties lists them in the
 * same order the adapter binds insert parameters.
 */
package fr.nornetor.core.reports;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

public final class Report$Table {
    /**
     * DoubleProperty matches the primitive double field; latitude and longitude never hold null.
     */
    public static final DoubleProperty latitude = new DoubleProperty(Report.class, "latitude");

    public static final DoubleProperty longitude = new DoubleProperty(Report.class, "longitude");

    /**
     * Typed on boxed Long, matching the model's nullable id.
     */
    public static final Property<Long> id = new Property<>(Report.class, "id");

    /**
     * Typed on GeoPoint, although the column itself holds the converter's text form.
     */
    public static final Property<GeoPoint> geoPoint = new Property<>(Report.class, "geoPoint");

    public static final Property<String> creator = new Property<>(Report.class, "creator");

    public static final Property<DateTime> created = new Property<>(Report.class, "created");

    public static final Property<DateTime> updated = new Property<>(Report.class, "updated");

    /**
     * The column holds the constant's name as text.
     */
    public static final Property<ReportStatus> status = new Property<>(Report.class, "status");

    public static final Property<PublicationStatus> publicationStatus = new Property<>(Report.class, "publicationStatus");

    public static final Property<String> photo = new Property<>(Report.class, "photo");

    /**
     * LongProperty matches the primitive long field reportTypeId.
     */
    public static final LongProperty reportTypeId = new LongProperty(Report.class, "reportTypeId");

    public static final Property<String> description = new Property<>(Report.class, "description");

    public static final Property<String> address = new Property<>(Report.class, "address");

    public static final Property<String> osmNoteId = new Property<>(Report.class, "osmNoteId");

    public static final Property<String> source = new Property<>(Report.class, "source");

    public static final Property<String> tags = new Property<>(Report.class, "tags");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * Builds a new array on every call, so a caller that changes it does not affect others. The
     * order must match the column list in the adapter's insert query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{latitude,longitude,id,geoPoint,creator,created,updated,status,publicationStatus,photo,reportTypeId,description,address,osmNoteId,source,tags};
    }
}
