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
 * Maps UserBikeStation to SQLite rows. The insert queries, the positional binds and
 * UserBikeStation$Table must keep the same column order: idBikeStation.
 */
public final class UserBikeStation$Adapter extends ModelAdapter<UserBikeStation> {
    public UserBikeStation$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserBikeStation> getModelClass() {
        return UserBikeStation.class;
    }

    @Override
    public final String getTableName() {
        return "`UserBikeStation`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return UserBikeStation$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, UserBikeStation model) {
        if (model.idBikeStation != null) {
            values.put(UserBikeStation$Table.idBikeStation.getCursorKey(), model.idBikeStation);
        } else {
            values.putNull(UserBikeStation$Table.idBikeStation.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, UserBikeStation model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserBikeStation model,
            int start) {
        // The positions start+1 to start+1 follow the column order of the INSERT query.
        if (model.idBikeStation != null) {
            statement.bindLong(start + 1, model.idBikeStation);
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserBikeStation`(`idBikeStation`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserBikeStation`(`idBikeStation`) VALUES (?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UserBikeStation`(`idBikeStation` INTEGER, PRIMARY KEY(`idBikeStation`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserBikeStation model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_idBikeStation = cursor.getColumnIndex("idBikeStation");
        if (index_idBikeStation != -1 && !cursor.isNull(index_idBikeStation)) {
            model.idBikeStation = cursor.getLong(index_idBikeStation);
        } else {
            model.idBikeStation = null;
        }
    }

    @Override
    public final boolean exists(UserBikeStation model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(UserBikeStation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UserBikeStation model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(UserBikeStation$Table.idBikeStation.eq(model.idBikeStation));
        return clause;
    }

    @Override
    public final UserBikeStation newInstance() {
        return new UserBikeStation();
    }
}
