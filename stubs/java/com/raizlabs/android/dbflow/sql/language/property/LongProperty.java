// Stand-in for DBFlow's LongProperty (library not served): a long column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends Property<Long> {

    public LongProperty(Class<?> table, String column) {
        super(table, column);
    }

    public Condition eq(long value) {
        return new Condition(column, "=", value);
    }
}
