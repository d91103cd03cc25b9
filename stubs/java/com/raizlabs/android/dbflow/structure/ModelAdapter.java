// Stand-in for DBFlow's ModelAdapter (library not served): the generated $Adapter classes extend it; it saves a model
// by updating its row when the primary condition finds one, else by inserting it.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public void save(TModel model) {
        save(model, databaseDefinition.getWritableDatabase());
    }

    public void save(TModel model, DatabaseWrapper wrapper) {
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<>();
            getPrimaryConditionClause(model).appendConditionToQuery(where, args);
            // Unlike DBFlow, whose saver falls back to an insert when this update changes no row,
            // this stub does not insert in that case; it also sends no model-change notification
            // after the save.
            wrapper.getDatabase().update(getTableName(), values, where.toString(), args.toArray(new String[0]));
        } else {
            final SQLiteStatement statement = wrapper.getDatabase().compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(new DatabaseStatement() {
                    @Override
                    public void bindString(int index, String value) {
                        statement.bindString(index, value);
                    }

                    @Override
                    public void bindNull(int index) {
                        statement.bindNull(index);
                    }

                    @Override
                    public void bindLong(int index, long value) {
                        statement.bindLong(index, value);
                    }

                    @Override
                    public void bindDouble(int index, double value) {
                        statement.bindDouble(index, value);
                    }
                }, model, 0);
                // The row id that executeInsert returns is dropped here, while DBFlow writes it
                // back to the model's auto-increment field.
                statement.executeInsert();
            } finally {
                statement.close();
            }
        }
    }
}
