/*
 * Holds the column descriptors for the `GeoAgglo` table, which the adapter uses for content-value
 * keys and query building uses for typed conditions. The names given here must match the column
 * names in the adapter's SQL strings.
 */
package fr.nornetor.core.geoagglos;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;

public final class GeoAgglo$Table {
  /**
   * Builds a column alias for content-provider queries by joining IProperty.ALIAS_ROOT, an
   * underscore and the column identifier.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public String fromProperty(IProperty property) {
    	return IProperty.ALIAS_ROOT + '_' + property.getColumnIdentifier();
    }
  };

  /**
   * A LongProperty, unlike the generic Property fields, gives typed comparisons such as eq(long)
   * used in the primary-key clause.
   */
  public static final LongProperty id = new LongProperty(GeoAgglo.class, "id");

  public static final Property<String> shortName = new Property<String>(GeoAgglo.class, "shortName");

  public static final Property<String> longName = new Property<String>(GeoAgglo.class, "longName");

  public static final Property<Bounds> bounds = new Property<Bounds>(GeoAgglo.class, "bounds");

  public static final Property<GeoPoint> center = new Property<GeoPoint>(GeoAgglo.class, "center");

  /**
   * Typed Boolean, but the stored value is the integer 1 or 0.
   */
  public static final Property<Boolean> hasBss = new Property<Boolean>(GeoAgglo.class, "hasBss");

  public static final Property<Boolean> hasRides = new Property<Boolean>(GeoAgglo.class, "hasRides");

  public static final Property<Boolean> hasPublicTransport = new Property<Boolean>(GeoAgglo.class, "hasPublicTransport");

  public static final Property<String> logo = new Property<String>(GeoAgglo.class, "logo");

  public static final Property<String> photo = new Property<String>(GeoAgglo.class, "photo");

  public static final Property<GeoAggloStats> stats = new Property<GeoAggloStats>(GeoAgglo.class, "stats");

  /**
   * An IntProperty whose values match the int `order` field of the model.
   */
  public static final IntProperty order = new IntProperty(GeoAgglo.class, "order");

  /**
   * Returns a new array on each call, in the same order as the insert column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,shortName,longName,bounds,center,hasBss,hasRides,hasPublicTransport,logo,photo,stats,order};
  }
}
