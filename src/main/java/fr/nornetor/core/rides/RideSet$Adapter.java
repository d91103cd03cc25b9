/*
 * Converts between RideSet objects and rows of the RideSet table for DBFlow. Writes use content
 * values or positional binds, loads read a cursor, and a count query on the id answers existence.
 * The id is the primary key. The rides id list and the condensed geometry are stored as TEXT
 * through two type converters, which are fetched once in the constructor and shared by every read
 * and write. Each column must go through the same converter on both the write and read paths, or
 * the stored text will not turn back into the same object.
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

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoMultiLineStringConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.IdListConverter;
import fr.nornetor.core.engine.GeoMultiLineString;

/**
 * Maps RideSet to SQLite rows. The insert queries, the positional binds and RideSet$Table must
 * keep the same column order: id, title, description, rides, geometryCondensed.
 */
public final class RideSet$Adapter extends ModelAdapter<RideSet> {
    /**
     * Turns geometryCondensed into TEXT on write and back into a GeoMultiLineString on read.
     */
    private final GeoMultiLineStringConverter geoMultiLineStringConverter;

    /**
     * Turns the rides IdList into TEXT on write and back into an IdList on read.
     */
    private final IdListConverter idListConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public RideSet$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts throw ClassCastException here, at construction, if the holder returns a
        // converter of another class for either type.
        geoMultiLineStringConverter = (GeoMultiLineStringConverter) holder.getTypeConverterForClass(GeoMultiLineString.class);
        idListConverter = (IdListConverter) holder.getTypeConverterForClass(IdList.class);
    }

    @Override
    public final Class<RideSet> getModelClass() {
        return RideSet.class;
    }

    @Override
    public final String getTableName() {
        return "`RideSet`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RideSet$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, RideSet model) {
        String dbValue;
        // id is a primitive long, so it is always written. A RideSet whose id was never set is
        // stored with id 0.
        values.put(RideSet$Table.id.getCursorKey(), model.id);
        if (model.title != null) {
            values.put(RideSet$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(RideSet$Table.title.getCursorKey());
        }
        if (model.description != null) {
            values.put(RideSet$Table.description.getCursorKey(), model.description);
        } else {
            values.putNull(RideSet$Table.description.getCursorKey());
        }
        // The converter runs only on a non-null list. Its result then decides between a TEXT value
        // and NULL.
        dbValue = model.rides != null ? idListConverter.getDBValue(model.rides) : null;
        if (dbValue != null) {
            values.put(RideSet$Table.rides.getCursorKey(), dbValue);
        } else {
            values.putNull(RideSet$Table.rides.getCursorKey());
        }
        // The geometry follows the same rule: a null field or a null converter result both become
        // NULL.
        dbValue = model.geometryCondensed != null ? geoMultiLineStringConverter.getDBValue(model.geometryCondensed) : null;
        if (dbValue != null) {
            values.put(RideSet$Table.geometryCondensed.getCursorKey(), dbValue);
        } else {
            values.putNull(RideSet$Table.geometryCondensed.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, RideSet model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, RideSet model,
            int start) {
        // The positions start+1 to start+5 follow the column order of the INSERT query.
        String dbValue;
        // With start 0, the five values land on placeholders 1 to 5 of the INSERT, id first.
        statement.bindLong(start + 1, model.id);
        if (model.title != null) {
            statement.bindString(start + 2, model.title);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.description != null) {
            statement.bindString(start + 3, model.description);
        } else {
            statement.bindNull(start + 3);
        }
        // This uses the same conversion as bindToInsertValues, so both write paths store identical
        // rides text.
        dbValue = model.rides != null ? idListConverter.getDBValue(model.rides) : null;
        if (dbValue != null) {
            statement.bindString(start + 4, dbValue);
        } else {
            statement.bindNull(start + 4);
        }
        // A null geometry, or one the converter maps to null, binds NULL at position start+5.
        dbValue = model.geometryCondensed != null ? geoMultiLineStringConverter.getDBValue(model.geometryCondensed) : null;
        if (dbValue != null) {
            statement.bindString(start + 5, dbValue);
        } else {
            statement.bindNull(start + 5);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Plain INSERT with no conflict clause, so the primary key rejects a second row with an id
        // already in the table.
        return "INSERT INTO `RideSet`(`id`,`title`,`description`,`rides`,`geometryCondensed`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery, so both queries write the same five columns in the
        // same order.
        return "INSERT INTO `RideSet`(`id`,`title`,`description`,`rides`,`geometryCondensed`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Creates the table only when it is absent. An existing table keeps its columns as they
        // are, even if this column list changes.
        return "CREATE TABLE IF NOT EXISTS `RideSet`(`id` INTEGER,`title` TEXT,`description` TEXT,`rides` TEXT,`geometryCondensed` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, RideSet model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // A missing or NULL id column gives 0, the same value a new RideSet holds.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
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
        int index_rides = cursor.getColumnIndex("rides");
        if (index_rides != -1 && !cursor.isNull(index_rides)) {
            // The stored text is decoded by the same IdListConverter that wrote it.
            model.rides = idListConverter.getModelValue(cursor.getString(index_rides));
        } else {
            model.rides = null;
        }
        int index_geometryCondensed = cursor.getColumnIndex("geometryCondensed");
        if (index_geometryCondensed != -1 && !cursor.isNull(index_geometryCondensed)) {
            // Geometry text goes back through the GeoMultiLineStringConverter that produced it.
            model.geometryCondensed = geoMultiLineStringConverter.getModelValue(cursor.getString(index_geometryCondensed));
        } else {
            model.geometryCondensed = null;
        }
    }

    @Override
    public final boolean exists(RideSet model, DatabaseWrapper wrapper) {
        // Counts rows matching the id-only clause. A RideSet with id 7 exists whenever a row with
        // id 7 is present, even if its title or rides differ.
        return new Select(Method.count()).from(RideSet.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(RideSet model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id goes into the clause, so no other field plays a part in matching a row.
        clause.and(RideSet$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final RideSet newInstance() {
        // Fields start at their Java defaults until loadFromCursor or a caller fills them.
        return new RideSet();
    }
}
