// Stand-in for DBFlow's DatabaseWrapper (library not served): the open SQLite database a query or transaction runs on.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseWrapper {

    SQLiteDatabase getDatabase();
}
