// Stand-in for DBFlow's DatabaseStatement (library not served): the compiled INSERT the adapters bind values to.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);
}
