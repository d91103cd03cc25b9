// Stand-in for DBFlow's Property (library not served): a typed column of a table, building conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.Collection;

public class Property<T> implements IProperty<Property<T>> {

    protected final Class<?> table;
    protected final String column;

    public Property(Class<?> table, String column) {
        this.table = table;
        this.column = column;
    }

    /** The ContentValues key and cursor column name. */
    public String getCursorKey() {
        return column;
    }

    @Override
    public String getColumnIdentifier() {
        return column;
    }

    @Override
    public String getQuery() {
        return "`" + column + "`";
    }

    public Condition eq(T value) {
        return new Condition(column, "=", value);
    }

    public Condition like(String pattern) {
        return new Condition(column, "LIKE", pattern);
    }

    public Condition in(Collection<T> values) {
        return new Condition(column, "IN", values);
    }
}
