// Stand-in for DBFlow's Delete (library not served): DELETE FROM a table, with optional conditions.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
