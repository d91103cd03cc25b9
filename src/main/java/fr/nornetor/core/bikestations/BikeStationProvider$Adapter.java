package fr.nornetor.core.bikestations;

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
 * Maps BikeStationProvider to SQLite rows. The insert queries, the positional binds and
 * BikeStationProvider$Table must keep the same column order: id, bssName.
 */
public final class BikeStationProvider$Adapter extends ModelAdapter<BikeStationProvider> {
    public BikeStationProvider$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BikeStationProvider> getModelClass() {
        return BikeStationProvider.class;
    }

    @Override
    public final String getTableName() {
        return "`BikeStationProvider`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return BikeStationProvider$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, BikeStationProvider model) {
        values.put(BikeStationProvider$Table.id.getCursorKey(), model.id);
        if (model.bssName != null) {
            values.put(BikeStationProvider$Table.bssName.getCursorKey(), model.bssName);
        } else {
            values.putNull(BikeStationProvider$Table.bssName.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, BikeStationProvider model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BikeStationProvider model,
            int start) {
        // The positions start+1 to start+2 follow the column order of the INSERT query.
        statement.bindLong(start + 1, model.id);
        if (model.bssName != null) {
            statement.bindString(start + 2, model.bssName);
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BikeStationProvider`(`id`,`bssName`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BikeStationProvider`(`id`,`bssName`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BikeStationProvider`(`id` INTEGER,`bssName` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, BikeStationProvider model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_bssName = cursor.getColumnIndex("bssName");
        if (index_bssName != -1 && !cursor.isNull(index_bssName)) {
            model.bssName = cursor.getString(index_bssName);
        } else {
            model.bssName = null;
        }
    }

    @Override
    public final boolean exists(BikeStationProvider model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(BikeStationProvider.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(BikeStationProvider model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BikeStationProvider$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final BikeStationProvider newInstance() {
        return new BikeStationProvider();
    }
}
