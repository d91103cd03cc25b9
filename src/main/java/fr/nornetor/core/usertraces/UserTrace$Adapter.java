/*
 * Converts UserTrace objects to and from rows of the UserTrace SQLite table for DBFlow's
 * ModelAdapter. The constructor takes four type converters from the holder. bindToInsertValues and
 * bindToInsertStatement push each field through them into ContentValues or numbered statement
 * slots, and loadFromCursor reads the same strings back through them. A row is identified by id
 * alone, both in exists and in getPrimaryConditionClause. Column names in the queries, the cursor
 * lookups and UserTrace$Table must stay identical, or a write or read quietly misses that column.
 */
package fr.nornetor.core.usertraces;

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

import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.DoubleListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoLineStringConverter;
import fr.nornetor.core.engine.GeoLineString;

import org.joda.time.DateTime;

/**
 * Maps UserTrace to SQLite rows. The insert queries, the positional binds and UserTrace$Table must
 * keep the same column order: id, created, computedRouteId, title, startDateTime, endDateTime,
 * duration, distance, geometry, speeds, datetimes.
 */
public final class UserTrace$Adapter extends ModelAdapter<UserTrace> {
    /**
     * Turns the three DateTime fields, created, startDateTime and endDateTime, to and from their
     * TEXT column form.
     */
    private final DateTimeConverter dateTimeConverter;

    /**
     * Used only for the datetimes column.
     */
    private final DateTimeListConverter dateTimeListConverter;

    /**
     * Used only for the speeds column.
     */
    private final DoubleListConverter doubleListConverter;

    /**
     * Used only for the geometry column, which is stored as TEXT.
     */
    private final GeoLineStringConverter geoLineStringConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public UserTrace$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The base constructor must run first; it ties the adapter to this database definition.
        super(databaseDefinition);
        // Each cast expects the holder to hold exactly this converter class for the type; any
        // other registered class throws ClassCastException here, when the adapter is built.
        dateTimeConverter = (DateTimeConverter) holder.getTypeConverterForClass(DateTime.class);
        dateTimeListConverter = (DateTimeListConverter) holder.getTypeConverterForClass(DateTimeList.class);
        doubleListConverter = (DoubleListConverter) holder.getTypeConverterForClass(DoubleList.class);
        geoLineStringConverter = (GeoLineStringConverter) holder.getTypeConverterForClass(GeoLineString.class);
    }

    @Override
    public final Class<UserTrace> getModelClass() {
        // Must stay the same class that newInstance creates and that exists queries.
        return UserTrace.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name the same way as the creation and insert queries do.
        return "`UserTrace`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Reuses the table class's handles, so the column list is defined in one place.
        return UserTrace$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, UserTrace model) {
        // One scratch variable serves every converted column; each ternary overwrites it, so no
        // value carries over from the column before.
        String dbValue;
        // id is a primitive, so it is always written; an unset id goes in as 0.
        values.put(UserTrace$Table.id.getCursorKey(), model.id);
        // Converters are called only for non-null fields, so they never receive null here.
        dbValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.created.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.created.getCursorKey());
        }
        if (model.computedRouteId != null) {
            values.put(UserTrace$Table.computedRouteId.getCursorKey(), model.computedRouteId);
        } else {
            values.putNull(UserTrace$Table.computedRouteId.getCursorKey());
        }
        if (model.title != null) {
            values.put(UserTrace$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(UserTrace$Table.title.getCursorKey());
        }
        dbValue = model.startDateTime != null ? dateTimeConverter.getDBValue(model.startDateTime) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.startDateTime.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.startDateTime.getCursorKey());
        }
        dbValue = model.endDateTime != null ? dateTimeConverter.getDBValue(model.endDateTime) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.endDateTime.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.endDateTime.getCursorKey());
        }
        // duration and distance are primitives with no NULL case; a model that never set them
        // stores 0.
        values.put(UserTrace$Table.duration.getCursorKey(), model.duration);
        values.put(UserTrace$Table.distance.getCursorKey(), model.distance);
        // Geometry, speeds and datetimes are converted and stored independently; nothing here
        // checks that the three lists have the same length.
        dbValue = model.geometry != null ? geoLineStringConverter.getDBValue(model.geometry) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.geometry.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.geometry.getCursorKey());
        }
        dbValue = model.speeds != null ? doubleListConverter.getDBValue(model.speeds) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.speeds.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.speeds.getCursorKey());
        }
        dbValue = model.datetimes != null ? dateTimeListConverter.getDBValue(model.datetimes) : null;
        if (dbValue != null) {
            values.put(UserTrace$Table.datetimes.getCursorKey(), dbValue);
        } else {
            values.putNull(UserTrace$Table.datetimes.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, UserTrace model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserTrace model,
            int start) {
        // The positions start+1 to start+11 follow the column order of the INSERT query.
        String dbValue;
        // For start 0, id takes slot 1, created takes slot 2 and datetimes takes slot 11, the last
        // of the eleven question marks.
        statement.bindLong(start + 1, model.id);
        dbValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (dbValue != null) {
            statement.bindString(start + 2, dbValue);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.computedRouteId != null) {
            statement.bindString(start + 3, model.computedRouteId);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.title != null) {
            statement.bindString(start + 4, model.title);
        } else {
            statement.bindNull(start + 4);
        }
        dbValue = model.startDateTime != null ? dateTimeConverter.getDBValue(model.startDateTime) : null;
        if (dbValue != null) {
            statement.bindString(start + 5, dbValue);
        } else {
            statement.bindNull(start + 5);
        }
        dbValue = model.endDateTime != null ? dateTimeConverter.getDBValue(model.endDateTime) : null;
        if (dbValue != null) {
            statement.bindString(start + 6, dbValue);
        } else {
            statement.bindNull(start + 6);
        }
        // The primitive columns use bindLong directly, with no NULL branch.
        statement.bindLong(start + 7, model.duration);
        statement.bindLong(start + 8, model.distance);
        dbValue = model.geometry != null ? geoLineStringConverter.getDBValue(model.geometry) : null;
        if (dbValue != null) {
            statement.bindString(start + 9, dbValue);
        } else {
            statement.bindNull(start + 9);
        }
        dbValue = model.speeds != null ? doubleListConverter.getDBValue(model.speeds) : null;
        if (dbValue != null) {
            statement.bindString(start + 10, dbValue);
        } else {
            statement.bindNull(start + 10);
        }
        dbValue = model.datetimes != null ? dateTimeListConverter.getDBValue(model.datetimes) : null;
        if (dbValue != null) {
            statement.bindString(start + 11, dbValue);
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Both insert queries hold the same text, so a column change must be made in both of them
        // and in the bind order.
        return "INSERT INTO `UserTrace`(`id`,`created`,`computedRouteId`,`title`,`startDateTime`,`endDateTime`,`duration`,`distance`,`geometry`,`speeds`,`datetimes`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserTrace`(`id`,`created`,`computedRouteId`,`title`,`startDateTime`,`endDateTime`,`duration`,`distance`,`geometry`,`speeds`,`datetimes`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Dates, lists and the geometry are kept as the converters' TEXT strings; duration and
        // distance are kept as INTEGER. IF NOT EXISTS leaves an existing table untouched, so a
        // column added here does not reach a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `UserTrace`(`id` INTEGER,`created` TEXT,`computedRouteId` TEXT,`title` TEXT,`startDateTime` TEXT,`endDateTime` TEXT,`duration` INTEGER,`distance` INTEGER,`geometry` TEXT,`speeds` TEXT,`datetimes` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserTrace model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex gives -1 for a column the cursor lacks. For example, a query that selects
        // only id and title leaves created null and duration 0 on the model.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            // The converter is called only with a non-null string.
            model.created = dateTimeConverter.getModelValue(cursor.getString(index_created));
        } else {
            model.created = null;
        }
        int index_computedRouteId = cursor.getColumnIndex("computedRouteId");
        if (index_computedRouteId != -1 && !cursor.isNull(index_computedRouteId)) {
            model.computedRouteId = cursor.getString(index_computedRouteId);
        } else {
            model.computedRouteId = null;
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.title = cursor.getString(index_title);
        } else {
            model.title = null;
        }
        int index_startDateTime = cursor.getColumnIndex("startDateTime");
        if (index_startDateTime != -1 && !cursor.isNull(index_startDateTime)) {
            model.startDateTime = dateTimeConverter.getModelValue(cursor.getString(index_startDateTime));
        } else {
            model.startDateTime = null;
        }
        int index_endDateTime = cursor.getColumnIndex("endDateTime");
        if (index_endDateTime != -1 && !cursor.isNull(index_endDateTime)) {
            model.endDateTime = dateTimeConverter.getModelValue(cursor.getString(index_endDateTime));
        } else {
            model.endDateTime = null;
        }
        int index_duration = cursor.getColumnIndex("duration");
        if (index_duration != -1 && !cursor.isNull(index_duration)) {
            // A NULL or absent duration loads as 0, the same value an unset field writes, so after
            // a round trip the two cases look alike.
            model.duration = cursor.getLong(index_duration);
        } else {
            model.duration = 0;
        }
        int index_distance = cursor.getColumnIndex("distance");
        if (index_distance != -1 && !cursor.isNull(index_distance)) {
            model.distance = cursor.getLong(index_distance);
        } else {
            model.distance = 0;
        }
        int index_geometry = cursor.getColumnIndex("geometry");
        if (index_geometry != -1 && !cursor.isNull(index_geometry)) {
            model.geometry = geoLineStringConverter.getModelValue(cursor.getString(index_geometry));
        } else {
            model.geometry = null;
        }
        int index_speeds = cursor.getColumnIndex("speeds");
        if (index_speeds != -1 && !cursor.isNull(index_speeds)) {
            model.speeds = doubleListConverter.getModelValue(cursor.getString(index_speeds));
        } else {
            model.speeds = null;
        }
        // The order of these lookups does not matter, since each one finds its column by name.
        int index_datetimes = cursor.getColumnIndex("datetimes");
        if (index_datetimes != -1 && !cursor.isNull(index_datetimes)) {
            model.datetimes = dateTimeListConverter.getModelValue(cursor.getString(index_datetimes));
        } else {
            model.datetimes = null;
        }
    }

    @Override
    public final boolean exists(UserTrace model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id; any count above zero means the row exists. A
        // model with id 0 is checked against a row with id 0 like any other.
        return new Select(Method.count()).from(UserTrace.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UserTrace model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id goes into the clause, matching the PRIMARY KEY of the creation query.
        clause.and(UserTrace$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final UserTrace newInstance() {
        // A blank model, with primitives at 0 and references null, for loadFromCursor to fill.
        return new UserTrace();
    }
}
