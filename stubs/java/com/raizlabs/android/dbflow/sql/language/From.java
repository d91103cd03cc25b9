// Stand-in for DBFlow's From (library not served): a SELECT or DELETE on one table, before its conditions.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    final String head;
    final Class<T> table;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public long count() {
        return where().count();
    }

    public void execute() {
        where().execute();
    }
}
