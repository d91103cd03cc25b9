/*
 * Maps Ride objects to and from rows of the `Ride` SQLite table for DBFlow. Writes go through one
 * of two paths: bindToInsertValues fills ContentValues, and bindToInsertStatement fills the
 * positional ? parameters of the insert query. Reads go through loadFromCursor, and key lookups
 * use getPrimaryConditionClause, which exists also relies on. The seven converter fields are
 * filled once in the constructor from the database holder and turn dates, geometry and list fields
 * into strings and back. Enums are stored by name and booleans as 1 or 0. Column order must stay
 * the same across the insert query, the statement binder and Ride$Table.
 */
package fr.nornetor.core.rides;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import fr.nornetor.core.common.AreaWide;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.MediaList;
import fr.nornetor.core.common.PhotoList;
import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoMultiLineStringConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.IdListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.MediaListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.PhotoListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.RideStepListConverter;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * Holds no per-row state, only the converters, so one instance can be reused for any number of
 * rows read or written.
 */
public final class Ride$Adapter extends ModelAdapter<Ride> {
  /**
   * Converters are looked up by the Java type they handle. As a result, themes and pois share
   * idListConverter, and geo_point_a, geo_point_b and geo_point_center share geoPointConverter.
   */
  private final PhotoListConverter photoListConverter;

  private final DateTimeConverter dateTimeConverter;

  private final RideStepListConverter rideStepListConverter;

  private final GeoPointConverter geoPointConverter;

  private final GeoMultiLineStringConverter geoMultiLineStringConverter;

  private final IdListConverter idListConverter;

  private final MediaListConverter mediaListConverter;

  /**
   * Resolves each converter once from the holder's registry, keyed by the handled class. Each cast
   * throws ClassCastException if the holder registered a different converter class for that type.
   * The converters must be in place before any bind or load call, since every conversion below
   * goes through them.
   */
  public Ride$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    photoListConverter = (PhotoListConverter)holder.getTypeConverterForClass(PhotoList.class);
    dateTimeConverter = (DateTimeConverter)holder.getTypeConverterForClass(DateTime.class);
    rideStepListConverter = (RideStepListConverter)holder.getTypeConverterForClass(RideStepList.class);
    geoPointConverter = (GeoPointConverter)holder.getTypeConverterForClass(GeoPoint.class);
    geoMultiLineStringConverter = (GeoMultiLineStringConverter)holder.getTypeConverterForClass(GeoMultiLineString.class);
    idListConverter = (IdListConverter)holder.getTypeConverterForClass(IdList.class);
    mediaListConverter = (MediaListConverter)holder.getTypeConverterForClass(MediaList.class);
  }

  @Override
  public final Class<Ride> getModelClass() {
    return Ride.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name so it is taken as an identifier in SQL built from it, matching
    // the quoting used in the query strings below.
    return "`Ride`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to Ride$Table, which builds a fresh array in column order on each call, so a
    // caller can keep or change the returned array without affecting later calls.
    return Ride$Table.getAllColumnProperties();
  }

  /**
   * Fills values with all 38 columns of a Ride. Primitive fields are always written, and each
   * reference field is either written or explicitly set to NULL. The map therefore always holds a
   * key for every column, and a ContentValues reused for several rows never keeps a stale value
   * from the previous one.
   */
  public final void bindToInsertValues(ContentValues values, Ride model) {
    // id is written as is, including the default 0, so the row's key is whatever the model holds
    // at save time.
    values.put(Ride$Table.id.getCursorKey(), model.id);
    values.put(Ride$Table.latitude_center.getCursorKey(), model.latitude_center);
    values.put(Ride$Table.longitude_center.getCursorKey(), model.longitude_center);
    values.put(Ride$Table.latitude_a.getCursorKey(), model.latitude_a);
    values.put(Ride$Table.longitude_a.getCursorKey(), model.longitude_a);
    values.put(Ride$Table.latitude_b.getCursorKey(), model.latitude_b);
    values.put(Ride$Table.longitude_b.getCursorKey(), model.longitude_b);
    // Plain string fields are copied unchanged, and a null field becomes SQL NULL, which
    // loadFromCursor turns back into null.
    if (model.title_sanitized != null) {
      values.put(Ride$Table.title_sanitized.getCursorKey(), model.title_sanitized);
    } else {
      values.putNull(Ride$Table.title_sanitized.getCursorKey());
    }
    if (model.creator != null) {
      values.put(Ride$Table.creator.getCursorKey(), model.creator);
    } else {
      values.putNull(Ride$Table.creator.getCursorKey());
    }
    // Converted fields follow a two-step pattern. The converter runs only for a non-null field,
    // and its String result then decides between put and putNull. A converter therefore never
    // receives null and may itself return null to store NULL.
    String created;
    created = null;
    if (model.created != null) {
      // created and updated share dateTimeConverter, so both columns hold the same text format,
      // and loadFromCursor parses them back with that same converter.
      created = dateTimeConverter.getDBValue(model.created);
    }
    if (created != null) {
      values.put(Ride$Table.created.getCursorKey(), created);
    } else {
      values.putNull(Ride$Table.created.getCursorKey());
    }
    String updated;
    updated = null;
    if (model.updated != null) {
      updated = dateTimeConverter.getDBValue(model.updated);
    }
    if (updated != null) {
      values.put(Ride$Table.updated.getCursorKey(), updated);
    } else {
      values.putNull(Ride$Table.updated.getCursorKey());
    }
    if (model.reference_id != null) {
      values.put(Ride$Table.reference_id.getCursorKey(), model.reference_id);
    } else {
      values.putNull(Ride$Table.reference_id.getCursorKey());
    }
    String geometry_condensed;
    geometry_condensed = null;
    if (model.geometry_condensed != null) {
      geometry_condensed = geoMultiLineStringConverter.getDBValue(model.geometry_condensed);
    }
    if (geometry_condensed != null) {
      values.put(Ride$Table.geometry_condensed.getCursorKey(), geometry_condensed);
    } else {
      values.putNull(Ride$Table.geometry_condensed.getCursorKey());
    }
    // Enums are stored by constant name() and read back with valueOf. Renaming or removing a
    // constant makes rows saved under the old name fail to load with IllegalArgumentException.
    String difficulty;
    difficulty = null;
    if (model.difficulty != null) {
      difficulty = model.difficulty.name();
    }
    if (difficulty != null) {
      values.put(Ride$Table.difficulty.getCursorKey(), difficulty);
    } else {
      values.putNull(Ride$Table.difficulty.getCursorKey());
    }
    // distance and duration are ints written as they are; no unit conversion happens here.
    values.put(Ride$Table.distance.getCursorKey(), model.distance);
    values.put(Ride$Table.duration.getCursorKey(), model.duration);
    if (model.title != null) {
      values.put(Ride$Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(Ride$Table.title.getCursorKey());
    }
    if (model.description != null) {
      values.put(Ride$Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(Ride$Table.description.getCursorKey());
    }
    String publication_status;
    publication_status = null;
    if (model.publication_status != null) {
      publication_status = model.publication_status.name();
    }
    if (publication_status != null) {
      values.put(Ride$Table.publication_status.getCursorKey(), publication_status);
    } else {
      values.putNull(Ride$Table.publication_status.getCursorKey());
    }
    // Booleans are stored as 1 or 0; loadFromCursor maps 1 to true and any other value to false.
    values.put(Ride$Table.is_loop.getCursorKey(), model.is_loop ? 1 : 0);
    values.put(Ride$Table.is_highlighted.getCursorKey(), model.is_highlighted ? 1 : 0);
    if (model.url_details != null) {
      values.put(Ride$Table.url_details.getCursorKey(), model.url_details);
    } else {
      values.putNull(Ride$Table.url_details.getCursorKey());
    }
    if (model.theme_primary_color != null) {
      values.put(Ride$Table.theme_primary_color.getCursorKey(), model.theme_primary_color);
    } else {
      values.putNull(Ride$Table.theme_primary_color.getCursorKey());
    }
    if (model.theme_secondary_color != null) {
      values.put(Ride$Table.theme_secondary_color.getCursorKey(), model.theme_secondary_color);
    } else {
      values.putNull(Ride$Table.theme_secondary_color.getCursorKey());
    }
    if (model.icon != null) {
      values.put(Ride$Table.icon.getCursorKey(), model.icon);
    } else {
      values.putNull(Ride$Table.icon.getCursorKey());
    }
    String area_wide;
    area_wide = null;
    if (model.area_wide != null) {
      area_wide = model.area_wide.name();
    }
    if (area_wide != null) {
      values.put(Ride$Table.area_wide.getCursorKey(), area_wide);
    } else {
      values.putNull(Ride$Table.area_wide.getCursorKey());
    }
    if (model.geo_point_a_title != null) {
      values.put(Ride$Table.geo_point_a_title.getCursorKey(), model.geo_point_a_title);
    } else {
      values.putNull(Ride$Table.geo_point_a_title.getCursorKey());
    }
    // The three GeoPoint columns go through the same geoPointConverter. The separate latitude and
    // longitude doubles above are written independently, and nothing here keeps them consistent
    // with these points.
    String geo_point_a;
    geo_point_a = null;
    if (model.geo_point_a != null) {
      geo_point_a = geoPointConverter.getDBValue(model.geo_point_a);
    }
    if (geo_point_a != null) {
      values.put(Ride$Table.geo_point_a.getCursorKey(), geo_point_a);
    } else {
      values.putNull(Ride$Table.geo_point_a.getCursorKey());
    }
    if (model.geo_point_b_title != null) {
      values.put(Ride$Table.geo_point_b_title.getCursorKey(), model.geo_point_b_title);
    } else {
      values.putNull(Ride$Table.geo_point_b_title.getCursorKey());
    }
    String geo_point_b;
    geo_point_b = null;
    if (model.geo_point_b != null) {
      geo_point_b = geoPointConverter.getDBValue(model.geo_point_b);
    }
    if (geo_point_b != null) {
      values.put(Ride$Table.geo_point_b.getCursorKey(), geo_point_b);
    } else {
      values.putNull(Ride$Table.geo_point_b.getCursorKey());
    }
    String geo_point_center;
    geo_point_center = null;
    if (model.geo_point_center != null) {
      geo_point_center = geoPointConverter.getDBValue(model.geo_point_center);
    }
    if (geo_point_center != null) {
      values.put(Ride$Table.geo_point_center.getCursorKey(), geo_point_center);
    } else {
      values.putNull(Ride$Table.geo_point_center.getCursorKey());
    }
    // route_atob and route_btoa are plain strings, stored without conversion.
    if (model.route_atob != null) {
      values.put(Ride$Table.route_atob.getCursorKey(), model.route_atob);
    } else {
      values.putNull(Ride$Table.route_atob.getCursorKey());
    }
    if (model.route_btoa != null) {
      values.put(Ride$Table.route_btoa.getCursorKey(), model.route_btoa);
    } else {
      values.putNull(Ride$Table.route_btoa.getCursorKey());
    }
    // themes and pois both use idListConverter, so both columns share one text format.
    String themes;
    themes = null;
    if (model.themes != null) {
      themes = idListConverter.getDBValue(model.themes);
    }
    if (themes != null) {
      values.put(Ride$Table.themes.getCursorKey(), themes);
    } else {
      values.putNull(Ride$Table.themes.getCursorKey());
    }
    String pois;
    pois = null;
    if (model.pois != null) {
      pois = idListConverter.getDBValue(model.pois);
    }
    if (pois != null) {
      values.put(Ride$Table.pois.getCursorKey(), pois);
    } else {
      values.putNull(Ride$Table.pois.getCursorKey());
    }
    String photos;
    photos = null;
    if (model.photos != null) {
      photos = photoListConverter.getDBValue(model.photos);
    }
    if (photos != null) {
      values.put(Ride$Table.photos.getCursorKey(), photos);
    } else {
      values.putNull(Ride$Table.photos.getCursorKey());
    }
    // steps has its own RideStepListConverter. Rows already stored are parsed by that same
    // converter in loadFromCursor, so any change to its text format affects existing data.
    String steps;
    steps = null;
    if (model.steps != null) {
      steps = rideStepListConverter.getDBValue(model.steps);
    }
    if (steps != null) {
      values.put(Ride$Table.steps.getCursorKey(), steps);
    } else {
      values.putNull(Ride$Table.steps.getCursorKey());
    }
    String medias;
    medias = null;
    if (model.medias != null) {
      medias = mediaListConverter.getDBValue(model.medias);
    }
    if (medias != null) {
      values.put(Ride$Table.medias.getCursorKey(), medias);
    } else {
      values.putNull(Ride$Table.medias.getCursorKey());
    }
  }

  /**
   * Uses the same mapping as inserts, so the ContentValues built here include every column, id
   * included, not only changed fields.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Ride model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 38 fields to the ? placeholders of getInsertStatementQuery in column order. SQLite
   * parameters are 1-based, and start shifts every position. With start 0, id lands on parameter 1
   * and medias on 38; with start 2, they land on 3 and 40.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Ride model, int start) {
    // id and the six coordinates are primitives and are always bound, at positions 1 to 7 plus
    // start.
    statement.bindLong(1 + start, model.id);
    statement.bindDouble(2 + start, model.latitude_center);
    statement.bindDouble(3 + start, model.longitude_center);
    statement.bindDouble(4 + start, model.latitude_a);
    statement.bindDouble(5 + start, model.longitude_a);
    statement.bindDouble(6 + start, model.latitude_b);
    statement.bindDouble(7 + start, model.longitude_b);
    // Nullable values call bindNull rather than leaving the slot untouched. A statement reused
    // across rows therefore cannot carry a previous row's value in that position.
    if (model.title_sanitized != null) {
      statement.bindString(8 + start, model.title_sanitized);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.creator != null) {
      statement.bindString(9 + start, model.creator);
    } else {
      statement.bindNull(9 + start);
    }
    // Converter results are bound with bindString, matching the TEXT columns they live in and the
    // getString calls in loadFromCursor.
    String created;
    created = null;
    if (model.created != null) {
      created = dateTimeConverter.getDBValue(model.created);
    }
    if (created != null) {
      statement.bindString(10 + start, created);
    } else {
      statement.bindNull(10 + start);
    }
    String updated;
    updated = null;
    if (model.updated != null) {
      updated = dateTimeConverter.getDBValue(model.updated);
    }
    if (updated != null) {
      statement.bindString(11 + start, updated);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.reference_id != null) {
      statement.bindString(12 + start, model.reference_id);
    } else {
      statement.bindNull(12 + start);
    }
    String geometry_condensed;
    geometry_condensed = null;
    if (model.geometry_condensed != null) {
      geometry_condensed = geoMultiLineStringConverter.getDBValue(model.geometry_condensed);
    }
    if (geometry_condensed != null) {
      statement.bindString(13 + start, geometry_condensed);
    } else {
      statement.bindNull(13 + start);
    }
    String difficulty;
    difficulty = null;
    if (model.difficulty != null) {
      difficulty = model.difficulty.name();
    }
    if (difficulty != null) {
      statement.bindString(14 + start, difficulty);
    } else {
      statement.bindNull(14 + start);
    }
    // distance and duration are ints widened to long for bindLong.
    statement.bindLong(15 + start, model.distance);
    statement.bindLong(16 + start, model.duration);
    if (model.title != null) {
      statement.bindString(17 + start, model.title);
    } else {
      statement.bindNull(17 + start);
    }
    if (model.description != null) {
      statement.bindString(18 + start, model.description);
    } else {
      statement.bindNull(18 + start);
    }
    String publication_status;
    publication_status = null;
    if (model.publication_status != null) {
      publication_status = model.publication_status.name();
    }
    if (publication_status != null) {
      statement.bindString(19 + start, publication_status);
    } else {
      statement.bindNull(19 + start);
    }
    // 1L and 0L mirror the 1 and 0 put in bindToInsertValues, so both write paths store identical
    // values.
    statement.bindLong(20 + start, model.is_loop ? 1L : 0L);
    statement.bindLong(21 + start, model.is_highlighted ? 1L : 0L);
    if (model.url_details != null) {
      statement.bindString(22 + start, model.url_details);
    } else {
      statement.bindNull(22 + start);
    }
    if (model.theme_primary_color != null) {
      statement.bindString(23 + start, model.theme_primary_color);
    } else {
      statement.bindNull(23 + start);
    }
    if (model.theme_secondary_color != null) {
      statement.bindString(24 + start, model.theme_secondary_color);
    } else {
      statement.bindNull(24 + start);
    }
    if (model.icon != null) {
      statement.bindString(25 + start, model.icon);
    } else {
      statement.bindNull(25 + start);
    }
    String area_wide;
    area_wide = null;
    if (model.area_wide != null) {
      area_wide = model.area_wide.name();
    }
    if (area_wide != null) {
      statement.bindString(26 + start, area_wide);
    } else {
      statement.bindNull(26 + start);
    }
    if (model.geo_point_a_title != null) {
      statement.bindString(27 + start, model.geo_point_a_title);
    } else {
      statement.bindNull(27 + start);
    }
    String geo_point_a;
    geo_point_a = null;
    if (model.geo_point_a != null) {
      geo_point_a = geoPointConverter.getDBValue(model.geo_point_a);
    }
    if (geo_point_a != null) {
      statement.bindString(28 + start, geo_point_a);
    } else {
      statement.bindNull(28 + start);
    }
    if (model.geo_point_b_title != null) {
      statement.bindString(29 + start, model.geo_point_b_title);
    } else {
      statement.bindNull(29 + start);
    }
    String geo_point_b;
    geo_point_b = null;
    if (model.geo_point_b != null) {
      geo_point_b = geoPointConverter.getDBValue(model.geo_point_b);
    }
    if (geo_point_b != null) {
      statement.bindString(30 + start, geo_point_b);
    } else {
      statement.bindNull(30 + start);
    }
    String geo_point_center;
    geo_point_center = null;
    if (model.geo_point_center != null) {
      geo_point_center = geoPointConverter.getDBValue(model.geo_point_center);
    }
    if (geo_point_center != null) {
      statement.bindString(31 + start, geo_point_center);
    } else {
      statement.bindNull(31 + start);
    }
    if (model.route_atob != null) {
      statement.bindString(32 + start, model.route_atob);
    } else {
      statement.bindNull(32 + start);
    }
    if (model.route_btoa != null) {
      statement.bindString(33 + start, model.route_btoa);
    } else {
      statement.bindNull(33 + start);
    }
    String themes;
    themes = null;
    if (model.themes != null) {
      themes = idListConverter.getDBValue(model.themes);
    }
    if (themes != null) {
      statement.bindString(34 + start, themes);
    } else {
      statement.bindNull(34 + start);
    }
    String pois;
    pois = null;
    if (model.pois != null) {
      pois = idListConverter.getDBValue(model.pois);
    }
    if (pois != null) {
      statement.bindString(35 + start, pois);
    } else {
      statement.bindNull(35 + start);
    }
    String photos;
    photos = null;
    if (model.photos != null) {
      photos = photoListConverter.getDBValue(model.photos);
    }
    if (photos != null) {
      statement.bindString(36 + start, photos);
    } else {
      statement.bindNull(36 + start);
    }
    String steps;
    steps = null;
    if (model.steps != null) {
      steps = rideStepListConverter.getDBValue(model.steps);
    }
    if (steps != null) {
      statement.bindString(37 + start, steps);
    } else {
      statement.bindNull(37 + start);
    }
    String medias;
    medias = null;
    if (model.medias != null) {
      medias = mediaListConverter.getDBValue(model.medias);
    }
    if (medias != null) {
      statement.bindString(38 + start, medias);
    } else {
      statement.bindNull(38 + start);
    }
  }

  /**
   * Lists the columns in exactly the order bindToInsertStatement uses. Adding, removing or
   * reordering a column means changing this string, the binder positions and Ride$Table together;
   * otherwise values land in the wrong columns.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Ride`(`id`,`latitude_center`,`longitude_center`,`latitude_a`,`longitude_a`,`latitude_b`,`longitude_b`,`title_sanitized`,`creator`,`created`,`updated`,`reference_id`,`geometry_condensed`,`difficulty`,`distance`,`duration`,`title`,`description`,`publication_status`,`is_loop`,`is_highlighted`,`url_details`,`theme_primary_color`,`theme_secondary_color`,`icon`,`area_wide`,`geo_point_a_title`,`geo_point_a`,`geo_point_b_title`,`geo_point_b`,`geo_point_center`,`route_atob`,`route_btoa`,`themes`,`pois`,`photos`,`steps`,`medias`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as the insert query, so the compiled statement binds exactly like the plain insert.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Ride`(`id`,`latitude_center`,`longitude_center`,`latitude_a`,`longitude_a`,`latitude_b`,`longitude_b`,`title_sanitized`,`creator`,`created`,`updated`,`reference_id`,`geometry_condensed`,`difficulty`,`distance`,`duration`,`title`,`description`,`publication_status`,`is_loop`,`is_highlighted`,`url_details`,`theme_primary_color`,`theme_secondary_color`,`icon`,`area_wide`,`geo_point_a_title`,`geo_point_a`,`geo_point_b_title`,`geo_point_b`,`geo_point_center`,`route_atob`,`route_btoa`,`themes`,`pois`,`photos`,`steps`,`medias`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes the statement do nothing when the table already exists, so it never alters
   * existing columns. PRIMARY KEY(`id`) keeps one row per id, which the id-only condition in
   * getPrimaryConditionClause matches.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Ride`(`id` INTEGER,`latitude_center` REAL,`longitude_center` REAL,`latitude_a` REAL,`longitude_a` REAL,`latitude_b` REAL,`longitude_b` REAL,`title_sanitized` TEXT,`creator` TEXT,`created` TEXT,`updated` TEXT,`reference_id` TEXT,`geometry_condensed` TEXT,`difficulty` null,`distance` INTEGER,`duration` INTEGER,`title` TEXT,`description` TEXT,`publication_status` null,`is_loop` INTEGER,`is_highlighted` INTEGER,`url_details` TEXT,`theme_primary_color` TEXT,`theme_secondary_color` TEXT,`icon` TEXT,`area_wide` null,`geo_point_a_title` TEXT,`geo_point_a` TEXT,`geo_point_b_title` TEXT,`geo_point_b` TEXT,`geo_point_center` TEXT,`route_atob` TEXT,`route_btoa` TEXT,`themes` TEXT,`pois` TEXT,`photos` TEXT,`steps` TEXT,`medias` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Overwrites every field of the given model from the cursor's current row, so one instance can
   * be refilled row after row. Columns are found by name, not position, so the cursor may hold
   * extra columns or lack some.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Ride model) {
    int index_id = cursor.getColumnIndex("id");
    // A column missing from the cursor (index -1) and a NULL value both reset the field to its
    // default: 0 for numbers, false for booleans, null for objects. For example, a query selecting
    // only id and title leaves latitude_center at 0 and photos at null.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      // Resetting matters because the model may still hold values from an earlier row.
      model.id = 0;
    }
    int index_latitude_center = cursor.getColumnIndex("latitude_center");
    if (index_latitude_center != -1 && !cursor.isNull(index_latitude_center)) {
      model.latitude_center = cursor.getDouble(index_latitude_center);
    } else {
      model.latitude_center = 0;
    }
    int index_longitude_center = cursor.getColumnIndex("longitude_center");
    if (index_longitude_center != -1 && !cursor.isNull(index_longitude_center)) {
      model.longitude_center = cursor.getDouble(index_longitude_center);
    } else {
      model.longitude_center = 0;
    }
    int index_latitude_a = cursor.getColumnIndex("latitude_a");
    if (index_latitude_a != -1 && !cursor.isNull(index_latitude_a)) {
      model.latitude_a = cursor.getDouble(index_latitude_a);
    } else {
      model.latitude_a = 0;
    }
    int index_longitude_a = cursor.getColumnIndex("longitude_a");
    if (index_longitude_a != -1 && !cursor.isNull(index_longitude_a)) {
      model.longitude_a = cursor.getDouble(index_longitude_a);
    } else {
      model.longitude_a = 0;
    }
    int index_latitude_b = cursor.getColumnIndex("latitude_b");
    if (index_latitude_b != -1 && !cursor.isNull(index_latitude_b)) {
      model.latitude_b = cursor.getDouble(index_latitude_b);
    } else {
      model.latitude_b = 0;
    }
    int index_longitude_b = cursor.getColumnIndex("longitude_b");
    if (index_longitude_b != -1 && !cursor.isNull(index_longitude_b)) {
      model.longitude_b = cursor.getDouble(index_longitude_b);
    } else {
      model.longitude_b = 0;
    }
    int index_title_sanitized = cursor.getColumnIndex("title_sanitized");
    if (index_title_sanitized != -1 && !cursor.isNull(index_title_sanitized)) {
      model.title_sanitized = cursor.getString(index_title_sanitized);
    } else {
      model.title_sanitized = null;
    }
    int index_creator = cursor.getColumnIndex("creator");
    if (index_creator != -1 && !cursor.isNull(index_creator)) {
      model.creator = cursor.getString(index_creator);
    } else {
      model.creator = null;
    }
    int index_created = cursor.getColumnIndex("created");
    if (index_created != -1 && !cursor.isNull(index_created)) {
      // Converters only ever see non-null text here, mirroring the write side.
      model.created = dateTimeConverter.getModelValue(cursor.getString(index_created));
    } else {
      model.created = null;
    }
    int index_updated = cursor.getColumnIndex("updated");
    if (index_updated != -1 && !cursor.isNull(index_updated)) {
      model.updated = dateTimeConverter.getModelValue(cursor.getString(index_updated));
    } else {
      model.updated = null;
    }
    int index_reference_id = cursor.getColumnIndex("reference_id");
    if (index_reference_id != -1 && !cursor.isNull(index_reference_id)) {
      model.reference_id = cursor.getString(index_reference_id);
    } else {
      model.reference_id = null;
    }
    int index_geometry_condensed = cursor.getColumnIndex("geometry_condensed");
    if (index_geometry_condensed != -1 && !cursor.isNull(index_geometry_condensed)) {
      // A NULL geometry column leaves geometry_condensed null, which Ride.toString reports as 0
      // points.
      model.geometry_condensed = geoMultiLineStringConverter.getModelValue(cursor.getString(index_geometry_condensed));
    } else {
      model.geometry_condensed = null;
    }
    int index_difficulty = cursor.getColumnIndex("difficulty");
    if (index_difficulty != -1 && !cursor.isNull(index_difficulty)) {
      // valueOf expects an exact constant name. Unknown text throws IllegalArgumentException out
      // of this method, and the fields before this one are already overwritten by then.
      model.difficulty = RideDifficulty.valueOf(cursor.getString(index_difficulty));
    } else {
      model.difficulty = null;
    }
    int index_distance = cursor.getColumnIndex("distance");
    if (index_distance != -1 && !cursor.isNull(index_distance)) {
      model.distance = cursor.getInt(index_distance);
    } else {
      model.distance = 0;
    }
    int index_duration = cursor.getColumnIndex("duration");
    if (index_duration != -1 && !cursor.isNull(index_duration)) {
      model.duration = cursor.getInt(index_duration);
    } else {
      model.duration = 0;
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_publication_status = cursor.getColumnIndex("publication_status");
    if (index_publication_status != -1 && !cursor.isNull(index_publication_status)) {
      model.publication_status = PublicationStatus.valueOf(cursor.getString(index_publication_status));
    } else {
      model.publication_status = null;
    }
    int index_is_loop = cursor.getColumnIndex("is_loop");
    if (index_is_loop != -1 && !cursor.isNull(index_is_loop)) {
      // Only exactly 1 reads as true, so a stored 2 or -1 gives false.
      model.is_loop = cursor.getInt(index_is_loop) == 1;
    } else {
      model.is_loop = false;
    }
    int index_is_highlighted = cursor.getColumnIndex("is_highlighted");
    if (index_is_highlighted != -1 && !cursor.isNull(index_is_highlighted)) {
      model.is_highlighted = cursor.getInt(index_is_highlighted) == 1;
    } else {
      model.is_highlighted = false;
    }
    int index_url_details = cursor.getColumnIndex("url_details");
    if (index_url_details != -1 && !cursor.isNull(index_url_details)) {
      model.url_details = cursor.getString(index_url_details);
    } else {
      model.url_details = null;
    }
    int index_theme_primary_color = cursor.getColumnIndex("theme_primary_color");
    if (index_theme_primary_color != -1 && !cursor.isNull(index_theme_primary_color)) {
      model.theme_primary_color = cursor.getString(index_theme_primary_color);
    } else {
      model.theme_primary_color = null;
    }
    int index_theme_secondary_color = cursor.getColumnIndex("theme_secondary_color");
    if (index_theme_secondary_color != -1 && !cursor.isNull(index_theme_secondary_color)) {
      model.theme_secondary_color = cursor.getString(index_theme_secondary_color);
    } else {
      model.theme_secondary_color = null;
    }
    int index_icon = cursor.getColumnIndex("icon");
    if (index_icon != -1 && !cursor.isNull(index_icon)) {
      model.icon = cursor.getString(index_icon);
    } else {
      model.icon = null;
    }
    int index_area_wide = cursor.getColumnIndex("area_wide");
    if (index_area_wide != -1 && !cursor.isNull(index_area_wide)) {
      model.area_wide = AreaWide.valueOf(cursor.getString(index_area_wide));
    } else {
      model.area_wide = null;
    }
    int index_geo_point_a_title = cursor.getColumnIndex("geo_point_a_title");
    if (index_geo_point_a_title != -1 && !cursor.isNull(index_geo_point_a_title)) {
      model.geo_point_a_title = cursor.getString(index_geo_point_a_title);
    } else {
      model.geo_point_a_title = null;
    }
    int index_geo_point_a = cursor.getColumnIndex("geo_point_a");
    if (index_geo_point_a != -1 && !cursor.isNull(index_geo_point_a)) {
      // A null geo_point_a or geo_point_b is what Ride.hasStart and hasEnd report as missing.
      model.geo_point_a = geoPointConverter.getModelValue(cursor.getString(index_geo_point_a));
    } else {
      model.geo_point_a = null;
    }
    int index_geo_point_b_title = cursor.getColumnIndex("geo_point_b_title");
    if (index_geo_point_b_title != -1 && !cursor.isNull(index_geo_point_b_title)) {
      model.geo_point_b_title = cursor.getString(index_geo_point_b_title);
    } else {
      model.geo_point_b_title = null;
    }
    int index_geo_point_b = cursor.getColumnIndex("geo_point_b");
    if (index_geo_point_b != -1 && !cursor.isNull(index_geo_point_b)) {
      model.geo_point_b = geoPointConverter.getModelValue(cursor.getString(index_geo_point_b));
    } else {
      model.geo_point_b = null;
    }
    int index_geo_point_center = cursor.getColumnIndex("geo_point_center");
    if (index_geo_point_center != -1 && !cursor.isNull(index_geo_point_center)) {
      model.geo_point_center = geoPointConverter.getModelValue(cursor.getString(index_geo_point_center));
    } else {
      model.geo_point_center = null;
    }
    int index_route_atob = cursor.getColumnIndex("route_atob");
    if (index_route_atob != -1 && !cursor.isNull(index_route_atob)) {
      model.route_atob = cursor.getString(index_route_atob);
    } else {
      model.route_atob = null;
    }
    int index_route_btoa = cursor.getColumnIndex("route_btoa");
    if (index_route_btoa != -1 && !cursor.isNull(index_route_btoa)) {
      model.route_btoa = cursor.getString(index_route_btoa);
    } else {
      model.route_btoa = null;
    }
    int index_themes = cursor.getColumnIndex("themes");
    if (index_themes != -1 && !cursor.isNull(index_themes)) {
      model.themes = idListConverter.getModelValue(cursor.getString(index_themes));
    } else {
      model.themes = null;
    }
    int index_pois = cursor.getColumnIndex("pois");
    if (index_pois != -1 && !cursor.isNull(index_pois)) {
      model.pois = idListConverter.getModelValue(cursor.getString(index_pois));
    } else {
      model.pois = null;
    }
    int index_photos = cursor.getColumnIndex("photos");
    if (index_photos != -1 && !cursor.isNull(index_photos)) {
      // The photos read here feed Ride.hasPhoto and getMainPhoto, so a NULL column makes them
      // report no photo.
      model.photos = photoListConverter.getModelValue(cursor.getString(index_photos));
    } else {
      model.photos = null;
    }
    int index_steps = cursor.getColumnIndex("steps");
    if (index_steps != -1 && !cursor.isNull(index_steps)) {
      model.steps = rideStepListConverter.getModelValue(cursor.getString(index_steps));
    } else {
      model.steps = null;
    }
    int index_medias = cursor.getColumnIndex("medias");
    if (index_medias != -1 && !cursor.isNull(index_medias)) {
      model.medias = mediaListConverter.getModelValue(cursor.getString(index_medias));
    } else {
      model.medias = null;
    }
  }

  @Override
  public final boolean exists(Ride model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id, running on the wrapper the caller supplies, and
    // any count above zero means the row is there. A model still at the default id 0 matches a
    // stored row with id 0.
    return new Select(Method.count()).from(Ride.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Ride model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key condition uses id alone, so exists, and any query built from this clause to target
    // the model's row, matches on id only.
    clause.and(Ride$Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Ride newInstance() {
    // Returns an empty Ride for loadFromCursor to fill, with every field at its Java default.
    return new Ride();
  }
}
