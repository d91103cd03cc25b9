/*
 * Declares one typed DBFlow property per Review column, for building queries and for naming keys.
 * A converter resolves a column name back to its property. The adapter reads these properties for
 * cursor keys, the id condition and the full column list.
 */
package fr.nornetor.core.reports;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import fr.nornetor.core.common.PublicationStatus;

import org.joda.time.DateTime;

public final class Review$Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    // Maps a column name to its property
    @Override
    public IProperty fromName(String columnName) {
      // The string switch matches exactly and is case-sensitive. An unknown name returns null, and
      // a null columnName throws NullPointerException.
      switch (columnName) {
        case "id": return id;
        case "creator": return creator;
        case "created": return created;
        case "updated": return updated;
        case "rating": return rating;
        case "comment": return comment;
        case "publicationStatus": return publicationStatus;
        case "report": return report;
        case "poi": return poi;
        case "ride": return ride;
        case "rideset": return rideset;
        default: return null;
      }
    }
  };

  /**
   * LongProperty gives the long comparison used by the adapter's primary clause.
   */
  public static final LongProperty id = new LongProperty(Review.class, "id");

  public static final Property<String> creator = new Property<String>(Review.class, "creator");

  public static final Property<DateTime> created = new Property<DateTime>(Review.class, "created");

  public static final Property<DateTime> updated = new Property<DateTime>(Review.class, "updated");

  public static final Property<Integer> rating = new Property<Integer>(Review.class, "rating");

  public static final Property<String> comment = new Property<String>(Review.class, "comment");

  public static final Property<PublicationStatus> publicationStatus = new Property<PublicationStatus>(Review.class, "publicationStatus");

  public static final Property<String> report = new Property<>(Review.class, "report");

  public static final Property<String> poi = new Property<>(Review.class, "poi");

  public static final Property<String> ride = new Property<>(Review.class, "ride");

  public static final Property<String> rideset = new Property<>(Review.class, "rideset");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the insert query's columns.
    return new IProperty[]{id,creator,created,updated,rating,comment,publicationStatus,report,poi,ride,rideset};
  }
}
