// Stand-in for DBFlow's IntProperty (library not served): an int column.
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends Property<Integer> {

    public IntProperty(Class<?> table, String column) {
        super(table, column);
    }
}
