// Stand-in for DBFlow's DatabaseDefinition (library not served): one SQLite database file, whose tables are created
// from its adapters' creation queries. The generated $Database subclasses fill b (tables), c (adapters), d (names).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {

    final List<Class<?>> b = new ArrayList<>();
    final Map<Class<?>, ModelAdapter> c = new HashMap<>();
    final Map<String, Class<?>> d = new HashMap<>();

    private SQLiteOpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    void open(Context context) {
        String name = isInMemory() ? null : getDatabaseName() + ".db";
        helper = new SQLiteOpenHelper(context, name, null, getDatabaseVersion()) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The creation queries are IF NOT EXISTS: tables added since oldVersion are created, others are kept.
                createTables(db);
            }
        };
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> table : b) {
            db.execSQL(c.get(table).getCreationQuery());
        }
    }

    void close() {
        helper.close();
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return c.get(table);
    }

    public DatabaseWrapper getWritableDatabase() {
        final SQLiteDatabase database = helper.getWritableDatabase();
        return new DatabaseWrapper() {
            @Override
            public SQLiteDatabase getDatabase() {
                return database;
            }
        };
    }

    /**
     * Runs the transaction on this database: all its writes are kept, or none when it throws (the exception is
     * passed on to the caller).
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.getDatabase().beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.getDatabase().setTransactionSuccessful();
        } finally {
            wrapper.getDatabase().endTransaction();
        }
    }
}
