// Stand-in for DBFlow's IProperty (library not served): a column, or a function such as COUNT(*), usable in a SELECT.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {

    String ALIAS_ROOT = "p";

    /** The bare column name. */
    String getColumnIdentifier();

    /** The text this property takes in a SELECT column list. */
    String getQuery();
}
