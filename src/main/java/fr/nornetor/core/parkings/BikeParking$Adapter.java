package fr.nornetor.core.parkings;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.GeoPoint;

/**
 * Maps BikeParking to SQLite rows. The insert queries, the positional binds and BikeParking$Table
 * must keep the same column order: id, capacity, location.
 */
public final class BikeParking$Adapter extends ModelAdapter<BikeParking> {
    private final GeoPointConverter geoPointConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public BikeParking$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
    }

    @Override
    public final Class<BikeParking> getModelClass() {
        return BikeParking.class;
    }

    @Override
    public final String getTableName() {
        return "`BikeParking`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return BikeParking$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, BikeParking model) {
        String dbValue;
        values.put(BikeParking$Table.id.getCursorKey(), model.id);
        values.put(BikeParking$Table.capacity.getCursorKey(), model.capacity);
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            values.put(BikeParking$Table.location.getCursorKey(), dbValue);
        } else {
            values.putNull(BikeParking$Table.location.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, BikeParking model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BikeParking model,
            int start) {
        // The positions start+1 to start+3 follow the column order of the INSERT query.
        String dbValue;
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, model.capacity);
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            statement.bindString(start + 3, dbValue);
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BikeParking`(`id`,`capacity`,`location`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BikeParking`(`id`,`capacity`,`location`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BikeParking`(`id` INTEGER,`capacity` INTEGER,`location` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, BikeParking model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_capacity = cursor.getColumnIndex("capacity");
        if (index_capacity != -1 && !cursor.isNull(index_capacity)) {
            model.capacity = cursor.getInt(index_capacity);
        } else {
            model.capacity = 0;
        }
        int index_location = cursor.getColumnIndex("location");
        if (index_location != -1 && !cursor.isNull(index_location)) {
            model.location = geoPointConverter.getModelValue(cursor.getString(index_location));
        } else {
            model.location = null;
        }
    }

    @Override
    public final boolean exists(BikeParking model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(BikeParking.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(BikeParking model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(BikeParking$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final BikeParking newInstance() {
        return new BikeParking();
    }
}
