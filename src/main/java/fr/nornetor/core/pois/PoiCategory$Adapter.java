/*
 * Converts PoiCategory objects to and from rows of the PoiCategory table for DBFlow's
 * ModelAdapter. Writes go either through ContentValues (bindToInsertValues, which updates also
 * use) or through a compiled statement bound by position. Reads go through loadFromCursor, which
 * finds columns by name. The key is id alone, so getPrimaryConditionClause is what exists uses to
 * find a row.
 */
package fr.nornetor.core.pois;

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
 * Maps PoiCategory to SQLite rows. The insert queries, the positional binds and PoiCategory$Table
 * must keep the same column order: id, parentId, code, title.
 */
public final class PoiCategory$Adapter extends ModelAdapter<PoiCategory> {
    public PoiCategory$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PoiCategory> getModelClass() {
        return PoiCategory.class;
    }

    /**
     * The name keeps the backticks so it matches the quoting in the queries below.
     */
    @Override
    public final String getTableName() {
        return "`PoiCategory`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PoiCategory$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PoiCategory model) {
        // id is a primitive long, so it is always written; a category whose id was never set is
        // stored with id 0.
        values.put(PoiCategory$Table.id.getCursorKey(), model.id);
        // parentId is a boxed Long whose null means a main category, so it must reach the row as
        // NULL and not as 0.
        if (model.parentId != null) {
            values.put(PoiCategory$Table.parentId.getCursorKey(), model.parentId);
        } else {
            values.putNull(PoiCategory$Table.parentId.getCursorKey());
        }
        if (model.code != null) {
            values.put(PoiCategory$Table.code.getCursorKey(), model.code);
        } else {
            values.putNull(PoiCategory$Table.code.getCursorKey());
        }
        if (model.title != null) {
            values.put(PoiCategory$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(PoiCategory$Table.title.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, PoiCategory model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PoiCategory model,
            int start) {
        // The positions start+1 to start+4 follow the column order of the INSERT query.
        statement.bindLong(start + 1, model.id);
        // With start 0 the four values bind to positions 1 to 4; a null parentId binds NULL at
        // position 2.
        if (model.parentId != null) {
            statement.bindLong(start + 2, model.parentId);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.code != null) {
            statement.bindString(start + 3, model.code);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.title != null) {
            statement.bindString(start + 4, model.title);
        } else {
            statement.bindNull(start + 4);
        }
    }

    /**
     * A plain INSERT, so in SQLite, storing a category whose id is already in the table violates
     * PRIMARY KEY(id).
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `PoiCategory`(`id`,`parentId`,`code`,`title`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PoiCategory`(`id`,`parentId`,`code`,`title`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again on a database that already has the table without
        // failing.
        return "CREATE TABLE IF NOT EXISTS `PoiCategory`(`id` INTEGER,`parentId` INTEGER,`code` TEXT,`title` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PoiCategory model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex gives -1 for an absent column; id then falls back to 0, the same value a
        // new object starts with.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_parentId = cursor.getColumnIndex("parentId");
        // An absent or NULL parentId both load as null, so such a row reads back as a main
        // category.
        if (index_parentId != -1 && !cursor.isNull(index_parentId)) {
            model.parentId = cursor.getLong(index_parentId);
        } else {
            model.parentId = null;
        }
        int index_code = cursor.getColumnIndex("code");
        if (index_code != -1 && !cursor.isNull(index_code)) {
            model.code = cursor.getString(index_code);
        } else {
            model.code = null;
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.title = cursor.getString(index_title);
        } else {
            model.title = null;
        }
    }

    @Override
    public final boolean exists(PoiCategory model, DatabaseWrapper wrapper) {
        // Counts the rows whose id matches; any count above zero means the category is stored.
        return new Select(Method.count()).from(PoiCategory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PoiCategory model) {
        // Only id goes in the clause, so a category with id 12 matches WHERE id = 12 whatever its
        // other fields hold.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(PoiCategory$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final PoiCategory newInstance() {
        // The object starts with id 0 and null parentId, code and title until loadFromCursor fills
        // it.
        return new PoiCategory();
    }
}
