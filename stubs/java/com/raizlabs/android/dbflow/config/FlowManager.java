// Stand-in for DBFlow's FlowManager (library not served): init(context) loads the app's GeneratedDatabaseHolder
// (com.raizlabs.android.dbflow.config), which registers the converters and the databases, and opens the databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {

    private static DatabaseHolder holder;
    private static Context context;

    /**
     * Called once when the application starts. A call with another application context closes the databases
     * opened for the previous one and opens them again.
     */
    public static synchronized void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (holder != null && FlowManager.context == applicationContext) {
            return;
        }
        destroy();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder cannot be created", e);
        }
        FlowManager.context = applicationContext;
        for (DatabaseDefinition database : holder.databases) {
            database.open(applicationContext);
        }
    }

    /** Closes the databases; init opens them again. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition database : holder.databases) {
                database.close();
            }
        }
        holder = null;
        context = null;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        DatabaseDefinition database = holder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds " + table.getName());
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> modelClass) {
        return holder == null ? null : holder.getTypeConverterForClass(modelClass);
    }
}
