/*
 * Converts RideTheme objects to and from rows of the RideTheme table for DBFlow. Writes use
 * content values or positional binds, loads read a cursor, and a count query on the id answers
 * existence. All three columns are plain long or text values, so no type converters are used. The
 * constructor only passes the database definition to the base class.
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

/**
 * Maps RideTheme to SQLite rows. The insert queries, the positional binds and RideTheme$Table must
 * keep the same column order: id, title, icon.
 */
public final class RideTheme$Adapter extends ModelAdapter<RideTheme> {
    /**
     * holder goes unused, since no converter has to be looked up.
     */
    public RideTheme$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RideTheme> getModelClass() {
        return RideTheme.class;
    }

    @Override
    public final String getTableName() {
        return "`RideTheme`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RideTheme$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, RideTheme model) {
        // A primitive id is always written, as 0 when it was never set.
        values.put(RideTheme$Table.id.getCursorKey(), model.id);
        // A null title or icon is written as NULL rather than left out, so an update through
        // bindToContentValues clears the old value.
        if (model.title != null) {
            values.put(RideTheme$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(RideTheme$Table.title.getCursorKey());
        }
        if (model.icon != null) {
            values.put(RideTheme$Table.icon.getCursorKey(), model.icon);
        } else {
            values.putNull(RideTheme$Table.icon.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, RideTheme model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, RideTheme model,
            int start) {
        // The positions start+1 to start+3 follow the column order of the INSERT query.
        statement.bindLong(start + 1, model.id);
        // A null title binds NULL at position start+2, and a null icon does the same at start+3.
        if (model.title != null) {
            statement.bindString(start + 2, model.title);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.icon != null) {
            statement.bindString(start + 3, model.icon);
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // No conflict clause, so the primary key rejects a row whose id is already stored.
        return "INSERT INTO `RideTheme`(`id`,`title`,`icon`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, keeping the id, title, icon order of the binds.
        return "INSERT INTO `RideTheme`(`id`,`title`,`icon`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Runs harmlessly on an existing table, but never changes that table's columns.
        return "CREATE TABLE IF NOT EXISTS `RideTheme`(`id` INTEGER,`title` TEXT,`icon` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, RideTheme model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // A missing or NULL id column leaves id at 0.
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
        int index_icon = cursor.getColumnIndex("icon");
        if (index_icon != -1 && !cursor.isNull(index_icon)) {
            model.icon = cursor.getString(index_icon);
        } else {
            model.icon = null;
        }
    }

    @Override
    public final boolean exists(RideTheme model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals model.id. A theme with id 3 exists whenever any row has id
        // 3, whatever its title or icon.
        return new Select(Method.count()).from(RideTheme.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(RideTheme model) {
        ConditionGroup clause = ConditionGroup.clause();
        // id alone forms the primary condition used by exists.
        clause.and(RideTheme$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final RideTheme newInstance() {
        // New themes start with id 0 and null title and icon until loaded.
        return new RideTheme();
    }
}
