/*
 * Declares one static column descriptor per persisted Ride field, each tying a column name to the
 * Ride class and a Java value type. Ride$Adapter uses them for the keys it writes into
 * ContentValues and for the id condition in its key lookups. getAllColumnProperties lists all 38
 * in the same order as the adapter's insert query. The descriptors are static constants, created
 * once when the class loads.
 */
package fr.nornetor.core.rides;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.AreaWide;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.MediaList;
import fr.nornetor.core.common.PhotoList;
import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

public final class Ride$Table {
  /**
   * An anonymous subclass that overrides nothing, so it keeps the base PropertyConverter behavior
   * unchanged.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

  /**
   * id is the only column used in the adapter's primary condition clause, where eq builds the id =
   * value test.
   */
  public static final LongProperty id = new LongProperty(Ride.class, "id");

  /**
   * Coordinates use DoubleProperty to match the REAL columns and the adapter's bindDouble and
   * getDouble calls.
   */
  public static final DoubleProperty latitude_center = new DoubleProperty(Ride.class, "latitude_center");

  public static final DoubleProperty longitude_center = new DoubleProperty(Ride.class, "longitude_center");

  public static final DoubleProperty latitude_a = new DoubleProperty(Ride.class, "latitude_a");

  public static final DoubleProperty longitude_a = new DoubleProperty(Ride.class, "longitude_a");

  public static final DoubleProperty latitude_b = new DoubleProperty(Ride.class, "latitude_b");

  public static final DoubleProperty longitude_b = new DoubleProperty(Ride.class, "longitude_b");

  public static final Property<String> title_sanitized = new Property<String>(Ride.class, "title_sanitized");

  public static final Property<String> creator = new Property<String>(Ride.class, "creator");

  /**
   * Typed DateTime, but the column holds the text produced by the adapter's dateTimeConverter.
   */
  public static final Property<DateTime> created = new Property<DateTime>(Ride.class, "created");

  public static final Property<DateTime> updated = new Property<DateTime>(Ride.class, "updated");

  public static final Property<String> reference_id = new Property<String>(Ride.class, "reference_id");

  public static final Property<GeoMultiLineString> geometry_condensed = new Property<GeoMultiLineString>(Ride.class, "geometry_condensed");

  public static final Property<RideDifficulty> difficulty = new Property<RideDifficulty>(Ride.class, "difficulty");

  /**
   * distance and duration use IntProperty, matching the int fields stored in INTEGER columns.
   */
  public static final IntProperty distance = new IntProperty(Ride.class, "distance");

  public static final IntProperty duration = new IntProperty(Ride.class, "duration");

  public static final Property<String> title = new Property<String>(Ride.class, "title");

  public static final Property<String> description = new Property<String>(Ride.class, "description");

  public static final Property<PublicationStatus> publication_status = new Property<PublicationStatus>(Ride.class, "publication_status");

  /**
   * Typed Boolean, while the column holds the integers 1 and 0 written by the adapter.
   */
  public static final Property<Boolean> is_loop = new Property<Boolean>(Ride.class, "is_loop");

  public static final Property<Boolean> is_highlighted = new Property<Boolean>(Ride.class, "is_highlighted");

  public static final Property<String> url_details = new Property<String>(Ride.class, "url_details");

  public static final Property<String> theme_primary_color = new Property<String>(Ride.class, "theme_primary_color");

  public static final Property<String> theme_secondary_color = new Property<String>(Ride.class, "theme_secondary_color");

  public static final Property<String> icon = new Property<String>(Ride.class, "icon");

  public static final Property<AreaWide> area_wide = new Property<AreaWide>(Ride.class, "area_wide");

  public static final Property<String> geo_point_a_title = new Property<String>(Ride.class, "geo_point_a_title");

  public static final Property<GeoPoint> geo_point_a = new Property<GeoPoint>(Ride.class, "geo_point_a");

  public static final Property<String> geo_point_b_title = new Property<String>(Ride.class, "geo_point_b_title");

  public static final Property<GeoPoint> geo_point_b = new Property<GeoPoint>(Ride.class, "geo_point_b");

  public static final Property<GeoPoint> geo_point_center = new Property<GeoPoint>(Ride.class, "geo_point_center");

  public static final Property<String> route_atob = new Property<String>(Ride.class, "route_atob");

  public static final Property<String> route_btoa = new Property<String>(Ride.class, "route_btoa");

  /**
   * List-typed properties name TEXT columns that hold the converter's string form of the whole
   * list.
   */
  public static final Property<IdList> themes = new Property<IdList>(Ride.class, "themes");

  public static final Property<IdList> pois = new Property<IdList>(Ride.class, "pois");

  public static final Property<PhotoList> photos = new Property<PhotoList>(Ride.class, "photos");

  public static final Property<RideStepList> steps = new Property<RideStepList>(Ride.class, "steps");

  public static final Property<MediaList> medias = new Property<MediaList>(Ride.class, "medias");

  /**
   * Builds a new array on every call, so a caller changing it cannot disturb other callers. The
   * order is the same as in Ride$Adapter's insert query and binder positions.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,latitude_center,longitude_center,latitude_a,longitude_a,latitude_b,longitude_b,title_sanitized,creator,created,updated,reference_id,geometry_condensed,difficulty,distance,duration,title,description,publication_status,is_loop,is_highlighted,url_details,theme_primary_color,theme_secondary_color,icon,area_wide,geo_point_a_title,geo_point_a,geo_point_b_title,geo_point_b,geo_point_center,route_atob,route_btoa,themes,pois,photos,steps,medias};
  }
}
