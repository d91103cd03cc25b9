// Stand-in for DBFlow's Where (library not served): runs the SELECT or DELETE on the table's SQLite database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the statement as head, FROM table, WHERE and LIMIT, with each value passed as a
 * parameter; this stub has no orderBy, groupBy or offset, which DBFlow's Where offers.
 */
public class Where<T> {

    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        String query = build(from.head, args);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = FlowManager.getWritableDatabaseForTable(from.table).getDatabase()
                .rawQuery(query, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        limit(1);
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String query = build("SELECT COUNT(*)", args);
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), query, args.toArray(new String[0]));
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String query = build(from.head, args);
        FlowManager.getWritableDatabaseForTable(from.table).getDatabase().execSQL(query, args.toArray());
    }

    private String build(String head, List<String> args) {
        StringBuilder query = new StringBuilder(head).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }
}
