// Stand-in for DBFlow's DoubleProperty (library not served): a double column, compared strictly.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class DoubleProperty extends Property<Double> {

    public DoubleProperty(Class<?> table, String column) {
        super(table, column);
    }

    public Condition lessThan(double value) {
        return new Condition(column, "<", value);
    }

    public Condition greaterThan(double value) {
        return new Condition(column, ">", value);
    }
}
