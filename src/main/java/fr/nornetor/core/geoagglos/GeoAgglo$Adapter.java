/*
 * Maps GeoAgglo objects to and from the SQLite table `GeoAgglo` for DBFlow, covering row writes,
 * row reads, existence checks and table creation. The constructor fetches three type converters
 * from the holder once; the write paths (ContentValues and prepared statements) and the read path
 * (Cursor) share them to turn Bounds, GeoPoint and GeoAggloStats values into TEXT columns and
 * back. Plain fields go straight into columns, with booleans stored as 1 or 0. The column list in
 * the insert query, the bind positions and the table schema must all keep the same twelve columns
 * in the same order. Rows are identified only by `id`.
 */
package fr.nornetor.core.geoagglos;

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

import fr.nornetor.core.common.repositories.dbflow.converters.BoundsConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoAggloStatsConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;

public final class GeoAgglo$Adapter
    extends ModelAdapter<GeoAgglo>
  {
  /**
   * Serialises `bounds` to TEXT on write and rebuilds it on read; the cast fails with
   * ClassCastException if the holder returns another converter type.
   */
  private final BoundsConverter boundsConverter;

  private final GeoPointConverter geoPointConverter;

  private final GeoAggloStatsConverter statsConverter;

  public GeoAgglo$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Converters are looked up by model class, so one instance per type is shared by every bind
    // and load call of this adapter.
    boundsConverter = (BoundsConverter)holder.getTypeConverterForClass(Bounds.class);
    geoPointConverter = (GeoPointConverter)holder.getTypeConverterForClass(GeoPoint.class);
    statsConverter = (GeoAggloStatsConverter)holder.getTypeConverterForClass(GeoAggloStats.class);
  }

  @Override
  public final Class<GeoAgglo> getModelClass() {
    return GeoAgglo.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name, matching the quoted identifiers in the SQL strings below.
    return "`GeoAgglo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return GeoAgglo$Table.getAllColumnProperties();
  }

  /**
   * A null field and a converter that returns null both become SQL NULL through putNull;
   * converters are called only for non-null objects.
   */
  public final void bindToInsertValues(ContentValues values, GeoAgglo model) {
    values.put(GeoAgglo$Table.id.getCursorKey(), model.id);
    if (model.shortName != null) {
      values.put(GeoAgglo$Table.shortName.getCursorKey(), model.shortName);
    } else {
      values.putNull(GeoAgglo$Table.shortName.getCursorKey());
    }
    if (model.longName != null) {
      values.put(GeoAgglo$Table.longName.getCursorKey(), model.longName);
    } else {
      values.putNull(GeoAgglo$Table.longName.getCursorKey());
    }
    String boundsRefKey = null;
    if (model.bounds != null) {
      boundsRefKey = boundsConverter.getDBValue(model.bounds);
    }
    if (boundsRefKey != null) {
      values.put(GeoAgglo$Table.bounds.getCursorKey(), boundsRefKey);
    } else {
      values.putNull(GeoAgglo$Table.bounds.getCursorKey());
    }
    String centerRefKey = null;
    if (model.center != null) {
      centerRefKey = geoPointConverter.getDBValue(model.center);
    }
    if (centerRefKey != null) {
      values.put(GeoAgglo$Table.center.getCursorKey(), centerRefKey);
    } else {
      values.putNull(GeoAgglo$Table.center.getCursorKey());
    }
    // Booleans are written as 1 or 0 because the schema declares these columns INTEGER;
    // loadFromCursor treats only 1 as true.
    values.put(GeoAgglo$Table.hasBss.getCursorKey(), model.hasBss ? 1 : 0);
    values.put(GeoAgglo$Table.hasRides.getCursorKey(), model.hasRides ? 1 : 0);
    values.put(GeoAgglo$Table.hasPublicTransport.getCursorKey(), model.hasPublicTransport ? 1 : 0);
    if (model.logo != null) {
      values.put(GeoAgglo$Table.logo.getCursorKey(), model.logo);
    } else {
      values.putNull(GeoAgglo$Table.logo.getCursorKey());
    }
    if (model.photo != null) {
      values.put(GeoAgglo$Table.photo.getCursorKey(), model.photo);
    } else {
      values.putNull(GeoAgglo$Table.photo.getCursorKey());
    }
    String statsRefKey = null;
    if (model.stats != null) {
      statsRefKey = statsConverter.getDBValue(model.stats);
    }
    if (statsRefKey != null) {
      values.put(GeoAgglo$Table.stats.getCursorKey(), statsRefKey);
    } else {
      values.putNull(GeoAgglo$Table.stats.getCursorKey());
    }
    values.put(GeoAgglo$Table.order.getCursorKey(), model.order);
  }

  @Override
  public final void bindToContentValues(ContentValues values, GeoAgglo model) {
    // Updates reuse the insert mapping, so `id` is written too.
    bindToInsertValues(values, model);
  }

  /**
   * Bind positions are offsets from start: with start 0, id binds to 1 and order to 12, following
   * the column list in getInsertStatementQuery, so reordering one without the other stores values
   * in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GeoAgglo model,
      int start) {
    statement.bindLong(start + 1, model.id);
    if (model.shortName != null) {
      statement.bindString(start + 2, model.shortName);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.longName != null) {
      statement.bindString(start + 3, model.longName);
    } else {
      statement.bindNull(start + 3);
    }
    String boundsRefKey = null;
    if (model.bounds != null) {
      boundsRefKey = boundsConverter.getDBValue(model.bounds);
    }
    if (boundsRefKey != null) {
      statement.bindString(start + 4, boundsRefKey);
    } else {
      statement.bindNull(start + 4);
    }
    String centerRefKey = null;
    if (model.center != null) {
      centerRefKey = geoPointConverter.getDBValue(model.center);
    }
    if (centerRefKey != null) {
      statement.bindString(start + 5, centerRefKey);
    } else {
      statement.bindNull(start + 5);
    }
    // 1L and 0L match bindLong; a false flag is stored as 0, not NULL.
    statement.bindLong(start + 6, model.hasBss ? 1L : 0L);
    statement.bindLong(start + 7, model.hasRides ? 1L : 0L);
    statement.bindLong(start + 8, model.hasPublicTransport ? 1L : 0L);
    if (model.logo != null) {
      statement.bindString(start + 9, model.logo);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.photo != null) {
      statement.bindString(start + 10, model.photo);
    } else {
      statement.bindNull(start + 10);
    }
    String statsRefKey = null;
    if (model.stats != null) {
      statsRefKey = statsConverter.getDBValue(model.stats);
    }
    if (statsRefKey != null) {
      statement.bindString(start + 11, statsRefKey);
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.order);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Twelve placeholders, one for each column bound in bindToInsertStatement.
    return "INSERT INTO `GeoAgglo`(`id`,`shortName`,`longName`,`bounds`,`center`,`hasBss`,`hasRides`,`hasPublicTransport`,`logo`,`photo`,`stats`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so compiled and plain inserts bind identically.
    return "INSERT INTO `GeoAgglo`(`id`,`shortName`,`longName`,`bounds`,`center`,`hasBss`,`hasRides`,`hasPublicTransport`,`logo`,`photo`,`stats`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `order` is quoted because ORDER is an SQL keyword; no column has a NOT NULL constraint, so
    // any of them may hold NULL.
    return "CREATE TABLE IF NOT EXISTS `GeoAgglo`(`id` INTEGER,`shortName` TEXT,`longName` TEXT,`bounds` TEXT,`center` TEXT,`hasBss` INTEGER,`hasRides` INTEGER,`hasPublicTransport` INTEGER,`logo` TEXT,`photo` TEXT,`stats` TEXT,`order` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * Columns are found by name, so the cursor may hold them in any order or only some of them; a
   * missing column (index -1) or a NULL value resets the field to 0, null or false, overwriting
   * what the model held before.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, GeoAgglo model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_shortName = cursor.getColumnIndex("shortName");
    if (index_shortName != -1 && !cursor.isNull(index_shortName)) {
      model.shortName = cursor.getString(index_shortName);
    } else {
      model.shortName = null;
    }
    int index_longName = cursor.getColumnIndex("longName");
    if (index_longName != -1 && !cursor.isNull(index_longName)) {
      model.longName = cursor.getString(index_longName);
    } else {
      model.longName = null;
    }
    int index_bounds = cursor.getColumnIndex("bounds");
    if (index_bounds != -1 && !cursor.isNull(index_bounds)) {
      // The stored TEXT goes through the same converter that produced it on write.
      model.bounds = boundsConverter.getModelValue(cursor.getString(index_bounds));
    } else {
      model.bounds = null;
    }
    int index_center = cursor.getColumnIndex("center");
    if (index_center != -1 && !cursor.isNull(index_center)) {
      model.center = geoPointConverter.getModelValue(cursor.getString(index_center));
    } else {
      model.center = null;
    }
    int index_hasBss = cursor.getColumnIndex("hasBss");
    if (index_hasBss != -1 && !cursor.isNull(index_hasBss)) {
      // Only exactly 1 reads as true: a stored 2 yields false.
      model.hasBss = cursor.getInt(index_hasBss) == 1;
    } else {
      model.hasBss = false;
    }
    int index_hasRides = cursor.getColumnIndex("hasRides");
    if (index_hasRides != -1 && !cursor.isNull(index_hasRides)) {
      model.hasRides = cursor.getInt(index_hasRides) == 1;
    } else {
      model.hasRides = false;
    }
    int index_hasPublicTransport = cursor.getColumnIndex("hasPublicTransport");
    if (index_hasPublicTransport != -1 && !cursor.isNull(index_hasPublicTransport)) {
      model.hasPublicTransport = cursor.getInt(index_hasPublicTransport) == 1;
    } else {
      model.hasPublicTransport = false;
    }
    int index_logo = cursor.getColumnIndex("logo");
    if (index_logo != -1 && !cursor.isNull(index_logo)) {
      model.logo = cursor.getString(index_logo);
    } else {
      model.logo = null;
    }
    int index_photo = cursor.getColumnIndex("photo");
    if (index_photo != -1 && !cursor.isNull(index_photo)) {
      model.photo = cursor.getString(index_photo);
    } else {
      model.photo = null;
    }
    int index_stats = cursor.getColumnIndex("stats");
    if (index_stats != -1 && !cursor.isNull(index_stats)) {
      model.stats = statsConverter.getModelValue(cursor.getString(index_stats));
    } else {
      model.stats = null;
    }
    int index_order = cursor.getColumnIndex("order");
    if (index_order != -1 && !cursor.isNull(index_order)) {
      // getInt reads the INTEGER column; values outside int range are not checked here.
      model.order = cursor.getInt(index_order);
    } else {
      model.order = 0;
    }
  }

  @Override
  public final boolean exists(GeoAgglo model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT with the primary-key clause; a model left at the default id 0 matches a
    // stored row whose id is 0.
    return new Select(Method.count()).from(GeoAgglo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(GeoAgglo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // `id` is the only key column, so equality on it identifies one row.
    clause.and(GeoAgglo$Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final GeoAgglo newInstance() {
    // Gives a blank model with default field values, which loadFromCursor then fills.
    return new GeoAgglo();
  }
}
