/*
 * Binds GeoLocationHistory objects to and from their SQLite table for DBFlow. created and location
 * go through type converters to TEXT, while id and speed are stored directly. Writes either fill
 * ContentValues by column key or bind a compiled INSERT by position, and reads look columns up by
 * name. Row identity is the id primary key alone, which exists relies on. The converters are
 * fetched once in the constructor and shared by every bind and load.
 */
package fr.nornetor.core.geolocation.history;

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

import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * Maps GeoLocationHistory to SQLite rows. The insert queries, the positional binds and
 * GeoLocationHistory$Table must keep the same column order: id, created, location, speed.
 */
public final class GeoLocationHistory$Adapter extends ModelAdapter<GeoLocationHistory> {
    private final DateTimeConverter dateTimeConverter;

    private final GeoPointConverter geoPointConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public GeoLocationHistory$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts assume the holder registered a DateTimeConverter for DateTime and a
        // GeoPointConverter for GeoPoint; any other converter type there makes this constructor
        // throw ClassCastException.
        dateTimeConverter = (DateTimeConverter) holder.getTypeConverterForClass(DateTime.class);
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
    }

    @Override
    public final Class<GeoLocationHistory> getModelClass() {
        return GeoLocationHistory.class;
    }

    @Override
    public final String getTableName() {
        return "`GeoLocationHistory`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return GeoLocationHistory$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, GeoLocationHistory model) {
        String dbValue;
        // The id is put even when it is 0, so the key is never left for SQLite to assign; the
        // history repository sets it to the row count plus one before saving.
        values.put(GeoLocationHistory$Table.id.getCursorKey(), model.id);
        dbValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (dbValue != null) {
            values.put(GeoLocationHistory$Table.created.getCursorKey(), dbValue);
        } else {
            values.putNull(GeoLocationHistory$Table.created.getCursorKey());
        }
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            values.put(GeoLocationHistory$Table.location.getCursorKey(), dbValue);
        } else {
            values.putNull(GeoLocationHistory$Table.location.getCursorKey());
        }
        // speed is stored as the raw meters-per-second value, not the km/h that getSpeed returns.
        values.put(GeoLocationHistory$Table.speed.getCursorKey(), model.speed);
    }

    @Override
    public final void bindToContentValues(ContentValues values, GeoLocationHistory model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GeoLocationHistory model,
            int start) {
        // The positions start+1 to start+4 follow the column order of the INSERT query.
        String dbValue;
        statement.bindLong(start + 1, model.id);
        // Same null handling as the ContentValues path: a missing field or a null converted value
        // binds NULL at that position.
        dbValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (dbValue != null) {
            statement.bindString(start + 2, dbValue);
        } else {
            statement.bindNull(start + 2);
        }
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            statement.bindString(start + 3, dbValue);
        } else {
            statement.bindNull(start + 3);
        }
        // bindDouble keeps speed numeric, matching the REAL column in the creation query.
        statement.bindDouble(start + 4, model.speed);
    }

    @Override
    public final String getInsertStatementQuery() {
        // This query is identical to the compiled statement query, so both insert paths share the
        // column order the positional binds depend on.
        return "INSERT INTO `GeoLocationHistory`(`id`,`created`,`location`,`speed`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `GeoLocationHistory`(`id`,`created`,`location`,`speed`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the only primary key column, matching the single condition built by
        // getPrimaryConditionClause.
        return "CREATE TABLE IF NOT EXISTS `GeoLocationHistory`(`id` INTEGER,`created` TEXT,`location` TEXT,`speed` REAL, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, GeoLocationHistory model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // Resetting rather than skipping means a model object loaded again from another row keeps
        // nothing from the previous one.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            // The converter turns the stored TEXT back into a DateTime, so it must read the format
            // its getDBValue wrote.
            model.created = dateTimeConverter.getModelValue(cursor.getString(index_created));
        } else {
            model.created = null;
        }
        int index_location = cursor.getColumnIndex("location");
        if (index_location != -1 && !cursor.isNull(index_location)) {
            model.location = geoPointConverter.getModelValue(cursor.getString(index_location));
        } else {
            model.location = null;
        }
        int index_speed = cursor.getColumnIndex("speed");
        if (index_speed != -1 && !cursor.isNull(index_speed)) {
            model.speed = cursor.getDouble(index_speed);
        } else {
            model.speed = 0;
        }
    }

    @Override
    public final boolean exists(GeoLocationHistory model, DatabaseWrapper wrapper) {
        // Counts the rows whose id equals the model's; any count above 0 means it exists, e.g. a
        // stored id 7 gives a count of 1 and true.
        return new Select(Method.count()).from(GeoLocationHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(GeoLocationHistory model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(GeoLocationHistory$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final GeoLocationHistory newInstance() {
        // Returns a blank model with id 0 and null created and location, which a cursor load then
        // fills in.
        return new GeoLocationHistory();
    }
}
