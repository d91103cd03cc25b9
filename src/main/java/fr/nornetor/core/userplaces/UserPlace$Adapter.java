/*
 * Reads and writes UserPlace rows for DBFlow. Inserts go either through ContentValues keyed by
 * column name or through a compiled statement with positional binds. Both write the enum type as
 * its name() and the GeoPoint as the string from the converter. loadFromCursor reverses this,
 * turning the type back with valueOf and the point back with the same converter. exists and
 * getPrimaryConditionClause identify a row by id alone, the table's primary key.
 */
package fr.nornetor.core.userplaces;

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

import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.GeoPoint;

/**
 * Maps UserPlace to SQLite rows. The insert queries, the positional binds and UserPlace$Table must
 * keep the same column order: id, title, address, type, geoPoint.
 */
public final class UserPlace$Adapter extends ModelAdapter<UserPlace> {
    /**
     * Obtained once in the constructor and shared by the insert, bind and load paths, so a point
     * is written and read with the same conversion.
     */
    private final GeoPointConverter geoPointConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public UserPlace$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the converter registered for GeoPoint to be a GeoPointConverter; any
        // other type makes construction throw ClassCastException.
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
    }

    @Override
    public final Class<UserPlace> getModelClass() {
        return UserPlace.class;
    }

    @Override
    public final String getTableName() {
        return "`UserPlace`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return UserPlace$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, UserPlace model) {
        String dbValue;
        // id is a primitive long and cannot be null, so it needs no null branch; a fresh UserPlace
        // writes 0.
        values.put(UserPlace$Table.id.getCursorKey(), model.id);
        if (model.title != null) {
            values.put(UserPlace$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(UserPlace$Table.title.getCursorKey());
        }
        if (model.address != null) {
            values.put(UserPlace$Table.address.getCursorKey(), model.address);
        } else {
            values.putNull(UserPlace$Table.address.getCursorKey());
        }
        // The enum is stored as its constant name, so WORK becomes the text "WORK", which
        // loadFromCursor turns back with valueOf.
        dbValue = model.type != null ? model.type.name() : null;
        if (dbValue != null) {
            values.put(UserPlace$Table.type.getCursorKey(), dbValue);
        } else {
            values.putNull(UserPlace$Table.type.getCursorKey());
        }
        // The converter is called only for a non-null point, but its own result may still be null,
        // and the next check writes that as NULL.
        dbValue = model.geoPoint != null ? geoPointConverter.getDBValue(model.geoPoint) : null;
        if (dbValue != null) {
            values.put(UserPlace$Table.geoPoint.getCursorKey(), dbValue);
        } else {
            values.putNull(UserPlace$Table.geoPoint.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, UserPlace model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserPlace model,
            int start) {
        // The positions start+1 to start+5 follow the column order of the INSERT query.
        String dbValue;
        // start is added to each position, so with start 0 the id goes to parameter 1 and geoPoint
        // to parameter 5.
        statement.bindLong(start + 1, model.id);
        if (model.title != null) {
            statement.bindString(start + 2, model.title);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.address != null) {
            statement.bindString(start + 3, model.address);
        } else {
            statement.bindNull(start + 3);
        }
        dbValue = model.type != null ? model.type.name() : null;
        if (dbValue != null) {
            statement.bindString(start + 4, dbValue);
        } else {
            statement.bindNull(start + 4);
        }
        dbValue = model.geoPoint != null ? geoPointConverter.getDBValue(model.geoPoint) : null;
        if (dbValue != null) {
            statement.bindString(start + 5, dbValue);
        } else {
            statement.bindNull(start + 5);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists the five columns in the order bindToInsertStatement binds them; the compiled query
        // below is the same text.
        return "INSERT INTO `UserPlace`(`id`,`title`,`address`,`type`,`geoPoint`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserPlace`(`id`,`title`,`address`,`type`,`geoPoint`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this query run again without failing when the table is already there.
        return "CREATE TABLE IF NOT EXISTS `UserPlace`(`id` INTEGER,`title` TEXT,`address` TEXT,`type` null,`geoPoint` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserPlace model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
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
        int index_address = cursor.getColumnIndex("address");
        if (index_address != -1 && !cursor.isNull(index_address)) {
            model.address = cursor.getString(index_address);
        } else {
            model.address = null;
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            // valueOf throws IllegalArgumentException when the stored text is not HOME, WORK or
            // FAVORITE.
            model.type = UserPlaceType.valueOf(cursor.getString(index_type));
        } else {
            model.type = null;
        }
        int index_geoPoint = cursor.getColumnIndex("geoPoint");
        if (index_geoPoint != -1 && !cursor.isNull(index_geoPoint)) {
            // The stored text goes back through the same converter that produced it on insert.
            model.geoPoint = geoPointConverter.getModelValue(cursor.getString(index_geoPoint));
        } else {
            model.geoPoint = null;
        }
    }

    @Override
    public final boolean exists(UserPlace model, DatabaseWrapper wrapper) {
        // Counts the rows that match the id; any count above zero means the place is already
        // stored.
        return new Select(Method.count()).from(UserPlace.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UserPlace model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only the id forms the key, so two places with the same title or point are still separate
        // rows.
        clause.and(UserPlace$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final UserPlace newInstance() {
        return new UserPlace();
    }
}
