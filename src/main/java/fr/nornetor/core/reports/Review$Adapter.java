/*
 * Maps Review objects to and from the SQLite table `Review` for DBFlow, writing all eleven columns
 * into ContentValues or a prepared statement and reading them back from a Cursor. DateTime fields
 * pass through a DateTimeConverter that the constructor fetches once from the DatabaseHolder. The
 * publication status is stored as its enum constant name. Parameter positions in
 * bindToInsertStatement must follow the column list of the insert query. Row identity for exists
 * and the primary clause rests on id alone.
 */
package fr.nornetor.core.reports;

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

import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;

import org.joda.time.DateTime;

public final class Review$Adapter extends ModelAdapter<Review> {

  /**
   * Shared by every bind and load method: it turns DateTime into the stored string and parses that
   * string back.
   */
  private final DateTimeConverter dateTimeConverter;

  public  Review$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
    // The cast requires the converter registered for DateTime to be a DateTimeConverter, otherwise
    // construction throws ClassCastException.
    dateTimeConverter = (DateTimeConverter)holder.getTypeConverterForClass(DateTime.class);
  }

  @Override
  public final Class<Review> getModelClass() {
    return Review.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name so SQL uses it verbatim.
    return "`Review`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Review$Table.getAllColumnProperties();
  }

  /**
   * Keys each value by the column's cursor key. id is always put, and every null field gets an
   * explicit putNull, so the column is set to NULL rather than left out of the values.
   */
  public final void bindToInsertValues(ContentValues values, Review model) {
    values.put(Review$Table.id.getCursorKey(), model.id);
    if (model.creator != null) {
      values.put(Review$Table.creator.getCursorKey(), model.creator);
    } else {
      values.putNull(Review$Table.creator.getCursorKey());
    }
    // A null created skips the converter, and a null converter result is also stored as NULL.
    String refcreated = null;
    if (model.created != null) {
      refcreated = dateTimeConverter.getDBValue(model.created);
    }
    if (refcreated  != null) {
      values.put(Review$Table.created.getCursorKey(), refcreated);
    } else {
      values.putNull(Review$Table.created.getCursorKey());
    }
    String refupdated = null;
    if (model.updated != null) {
      refupdated = dateTimeConverter.getDBValue(model.updated);
    }
    if (refupdated  != null) {
      values.put(Review$Table.updated.getCursorKey(), refupdated);
    } else {
      values.putNull(Review$Table.updated.getCursorKey());
    }
    if (model.rating != null) {
      values.put(Review$Table.rating.getCursorKey(), model.rating);
    } else {
      values.putNull(Review$Table.rating.getCursorKey());
    }
    if (model.comment != null) {
      values.put(Review$Table.comment.getCursorKey(), model.comment);
    } else {
      values.putNull(Review$Table.comment.getCursorKey());
    }
    // Status is kept as the constant's name() text, which loadFromCursor turns back with valueOf.
    String refpublicationStatus = null;
    if (model.publicationStatus != null) {
      refpublicationStatus = model.publicationStatus.name();
    }
    if (refpublicationStatus  != null) {
      values.put(Review$Table.publicationStatus.getCursorKey(), refpublicationStatus);
    } else {
      values.putNull(Review$Table.publicationStatus.getCursorKey());
    }
    if (model.report != null) {
      values.put(Review$Table.report.getCursorKey(), model.report);
    } else {
      values.putNull(Review$Table.report.getCursorKey());
    }

    if (model.poi != null) {
      values.put(Review$Table.poi.getCursorKey(), model.poi);
    } else {
      values.putNull(Review$Table.poi.getCursorKey());
    }

    if (model.ride != null) {
      values.put(Review$Table.ride.getCursorKey(), model.ride);
    } else {
      values.putNull(Review$Table.ride.getCursorKey());
    }

    if (model.rideset != null) {
      values.put(Review$Table.rideset.getCursorKey(), model.rideset);
    } else {
      values.putNull(Review$Table.rideset.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Review model) {
    // Updates reuse the insert mapping, so id is written here too.
    bindToInsertValues(values, model);
  }

  /**
   * Binds the eleven values at positions start+1 to start+11 in column order; with start 0, id
   * goes to parameter 1 and rideset to parameter 11.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Review model,
      int start) {
    statement.bindLong(start + 1, model.id);
    if (model.creator != null) {
      statement.bindString(start + 2, model.creator);
    } else {
      statement.bindNull(start + 2);
    }
    String refcreated = null;
    if (model.created != null) {
      refcreated = dateTimeConverter.getDBValue(model.created);
    }
    if (refcreated  != null) {
      statement.bindString(start + 3, refcreated);
    } else {
      statement.bindNull(start + 3);
    }
    String refupdated = null;
    if (model.updated != null) {
      refupdated = dateTimeConverter.getDBValue(model.updated);
    }
    if (refupdated  != null) {
      statement.bindString(start + 4, refupdated);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.rating != null) {
      // The null check comes before unboxing the Integer rating to long, which would otherwise
      // throw NullPointerException.
      statement.bindLong(start + 5, model.rating);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.comment != null) {
      statement.bindString(start + 6, model.comment);
    } else {
      statement.bindNull(start + 6);
    }
    String refpublicationStatus = null;
    if (model.publicationStatus != null) {
      refpublicationStatus = model.publicationStatus.name();
    }
    if (refpublicationStatus  != null) {
      statement.bindString(start + 7, refpublicationStatus);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.report != null) {
      statement.bindString(start + 8, model.report);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.poi != null) {
      statement.bindString(start + 9, model.poi);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.ride != null) {
      statement.bindString(start + 10, model.ride);
    } else {
      statement.bindNull(start + 10);
    }
    if (model.rideset != null) {
      statement.bindString(start + 11, model.rideset);
    } else {
      statement.bindNull(start + 11);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    // bindToInsertStatement follows this placeholder order, so adding or moving a column means
    // changing both.
    return "INSERT INTO `Review`(`id`,`creator`,`created`,`updated`,`rating`,`comment`,`publicationStatus`,`report`,`poi`,`ride`,`rideset`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so compiled statements use the same parameter positions.
    return "INSERT INTO `Review`(`id`,`creator`,`created`,`updated`,`rating`,`comment`,`publicationStatus`,`report`,`poi`,`ride`,`rideset`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated calls harmless, but an existing table keeps its old schema.
    return "CREATE TABLE IF NOT EXISTS `Review`(`id` INTEGER,`creator` TEXT,`created` TEXT,`updated` TEXT,`rating` INTEGER,`comment` TEXT,`publicationStatus` null,`report` TEXT,`poi` TEXT,`ride` TEXT,`rideset` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Each column is looked up by name, so cursor column order does not matter, and a missing column
   * is treated like NULL. An absent or NULL id becomes 0, and every other field becomes null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Review model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_creator = cursor.getColumnIndex("creator");
    if(index_creator != -1 && !cursor.isNull(index_creator)) {
      model.creator = cursor.getString(index_creator);
    } else {
      model.creator = null;
    }
    int index_created = cursor.getColumnIndex("created");
    if(index_created != -1 && !cursor.isNull(index_created)) {
      // Parses the stored text back into DateTime with the same converter used for binding.
      model.created = dateTimeConverter.getModelValue(cursor.getString(index_created));
    } else {
      model.created = null;
    }
    int index_updated = cursor.getColumnIndex("updated");
    if(index_updated != -1 && !cursor.isNull(index_updated)) {
      model.updated = dateTimeConverter.getModelValue(cursor.getString(index_updated));
    } else {
      model.updated = null;
    }
    int index_rating = cursor.getColumnIndex("rating");
    if(index_rating != -1 && !cursor.isNull(index_rating)) {
      // A NULL rating stays null instead of turning into 0.
      model.rating = cursor.getInt(index_rating);
    } else {
      model.rating = null;
    }
    int index_comment = cursor.getColumnIndex("comment");
    if(index_comment != -1 && !cursor.isNull(index_comment)) {
      model.comment = cursor.getString(index_comment);
    } else {
      model.comment = null;
    }
    int index_publicationStatus = cursor.getColumnIndex("publicationStatus");
    if(index_publicationStatus != -1 && !cursor.isNull(index_publicationStatus)) {
      // valueOf throws IllegalArgumentException if the stored text is not the name of a
      // PublicationStatus constant.
      model.publicationStatus = PublicationStatus.valueOf(cursor.getString(index_publicationStatus));
    } else {
      model.publicationStatus = null;
    }
    int index_report = cursor.getColumnIndex("report");
    if(index_report != -1 && !cursor.isNull(index_report)) {
      model.report = cursor.getString(index_report);
    } else {
      model.report = null;
    }
    int index_poi = cursor.getColumnIndex("poi");
    if(index_poi != -1 && !cursor.isNull(index_poi)) {
      model.poi = cursor.getString(index_poi);
    } else {
      model.poi = null;
    }
    int index_ride = cursor.getColumnIndex("ride");
    if(index_ride != -1 && !cursor.isNull(index_ride)) {
      model.ride = cursor.getString(index_ride);
    } else {
      model.ride = null;
    }
    int index_rideset = cursor.getColumnIndex("rideset");
    if(index_rideset != -1 && !cursor.isNull(index_rideset)) {
      model.rideset = cursor.getString(index_rideset);
    } else {
      model.rideset = null;
    }
  }

  @Override
  public final boolean exists(Review model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary clause, so the result is true when at least one row has
    // this id.
    return new Select(Method.count())
    .from(Review.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Review model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row, so a model whose id was never set (0) matches a row with id 0.
    clause.and(Review$Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Review newInstance() {
    // Blank model for loadFromCursor to fill in.
    return new Review();
  }
}
