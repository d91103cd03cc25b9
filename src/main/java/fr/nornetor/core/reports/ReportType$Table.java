/*
 * Holds typed column handles for the ReportType table, used to build DBFlow queries and conditions
 * such as the id equality in ReportType$Adapter. Each handle is tied to ReportType.class and a
 * column name that matches the CREATE statement. getAllColumnProperties returns them in the same
 * order as the adapter's INSERT column list.
 */
package fr.nornetor.core.reports;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ReportType$Table {
    /**
     * Anonymous converter that overrides nothing.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };
    public static final Property<Boolean> canComment = new Property(ReportType.class, "canComment");
    public static final Property<Boolean> canRate = new Property(ReportType.class, "canRate");
    public static final Property<String> code = new Property(ReportType.class, "code");
    public static final Property<String> description = new Property(ReportType.class, "description");
    /**
     * LongProperty gives typed comparisons such as eq(long), which the adapter's primary-key
     * clause uses.
     */
    public static final LongProperty id = new LongProperty(ReportType.class, "id");
    public static final Property<Boolean> isOsmRelated = new Property(ReportType.class, "isOsmRelated");
    public static final Property<Boolean> isPublic = new Property(ReportType.class, "isPublic");
    public static final Property<Boolean> needDate = new Property(ReportType.class, "needDate");
    public static final Property<Boolean> needDescription = new Property(ReportType.class, "needDescription");
    public static final Property<Boolean> needLocation = new Property(ReportType.class, "needLocation");
    public static final Property<Boolean> needPhoto = new Property(ReportType.class, "needPhoto");
    /**
     * The column is named order, which is an SQL keyword, so the adapter's SQL strings always
     * quote it with backticks.
     */
    public static final IntProperty order = new IntProperty(ReportType.class, "order");
    public static final Property<String> title = new Property(ReportType.class, "title");

    /**
     * Builds a new array on each call, so a caller that changes it does not affect later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, code, title, description, order, isOsmRelated, needLocation, needDescription, needPhoto, needDate, isPublic, canComment, canRate};
    }
}
