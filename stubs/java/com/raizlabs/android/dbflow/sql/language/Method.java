// Stand-in for DBFlow's Method (library not served): an SQL function used as a selected column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty<Method> {

    private final String query;

    private Method(String query) {
        this.query = query;
    }

    /** COUNT(*), or COUNT of the given column. */
    public static Method count(IProperty... properties) {
        return new Method(properties.length == 0 ? "COUNT(*)" : "COUNT(" + properties[0].getQuery() + ")");
    }

    @Override
    public String getColumnIdentifier() {
        return query;
    }

    @Override
    public String getQuery() {
        return query;
    }
}
