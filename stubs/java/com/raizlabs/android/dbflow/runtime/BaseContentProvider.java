// Stand-in for DBFlow's BaseContentProvider (library not served): only its nested PropertyConverter is used.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {

    /**
     * Maps between a table's properties and column names; the $Table classes override either method or none.
     */
    public interface PropertyConverter {

        default String fromProperty(IProperty property) {
            return property.getColumnIdentifier();
        }

        default IProperty fromName(String columnName) {
            return null;
        }
    }
}
