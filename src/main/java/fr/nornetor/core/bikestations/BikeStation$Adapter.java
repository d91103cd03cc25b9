/*
 * Maps BikeStation to and from SQLite rows for DBFlow. Writes go through bindToInsertValues, which
 * bindToContentValues reuses, or through positional binds on a statement. Reads go through
 * loadFromCursor. GeoPoint and DateTime fields become TEXT through the converters fetched from the
 * holder, status becomes its enum name, and isBonus becomes 1 or 0. Identity is the id column
 * alone, which both exists and getPrimaryConditionClause use.
 */
package fr.nornetor.core.bikestations;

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

import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

/**
 * Maps BikeStation to SQLite rows. The insert queries, the positional binds and BikeStation$Table
 * must keep the same column order: id, providerId, label, address, location, capacity, isBonus,
 * availableBikes, availablePlaces, status, updated.
 */
public final class BikeStation$Adapter extends ModelAdapter<BikeStation> {
    /**
     * Fetched once in the constructor and shared by the write and read paths. It turns updated
     * into TEXT and back.
     */
    private final DateTimeConverter dateTimeConverter;

    /**
     * Turns location into TEXT and back, in the same way for writes and reads.
     */
    private final GeoPointConverter geoPointConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public BikeStation$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts throw ClassCastException if the holder maps DateTime or GeoPoint to a
        // converter of another class.
        dateTimeConverter = (DateTimeConverter) holder.getTypeConverterForClass(DateTime.class);
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
    }

    @Override
    public final Class<BikeStation> getModelClass() {
        return BikeStation.class;
    }

    @Override
    public final String getTableName() {
        return "`BikeStation`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return BikeStation$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, BikeStation model) {
        // This one scratch variable is reassigned before each converted column: location, status,
        // then updated.
        String dbValue;
        // In SQLite, an INTEGER column that is the sole PRIMARY KEY aliases the rowid. Binding
        // NULL for a new station therefore lets SQLite pick the id.
        if (model.id != null) {
            values.put(BikeStation$Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(BikeStation$Table.id.getCursorKey());
        }
        // providerId is a primitive long, so it is always written, as 0 when never set.
        values.put(BikeStation$Table.providerId.getCursorKey(), model.providerId);
        if (model.label != null) {
            values.put(BikeStation$Table.label.getCursorKey(), model.label);
        } else {
            values.putNull(BikeStation$Table.label.getCursorKey());
        }
        if (model.address != null) {
            values.put(BikeStation$Table.address.getCursorKey(), model.address);
        } else {
            values.putNull(BikeStation$Table.address.getCursorKey());
        }
        // The converter runs only for a non-null location. A null from the converter is also
        // written as NULL.
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            values.put(BikeStation$Table.location.getCursorKey(), dbValue);
        } else {
            values.putNull(BikeStation$Table.location.getCursorKey());
        }
        values.put(BikeStation$Table.capacity.getCursorKey(), model.capacity);
        // Written as 1 or 0. loadFromCursor treats only 1 as true.
        values.put(BikeStation$Table.isBonus.getCursorKey(), model.isBonus ? 1 : 0);
        values.put(BikeStation$Table.availableBikes.getCursorKey(), model.availableBikes);
        values.put(BikeStation$Table.availablePlaces.getCursorKey(), model.availablePlaces);
        // Stored by enum name, so OPEN is written as "OPEN". Renaming a Status constant leaves old
        // rows that valueOf can no longer read.
        dbValue = model.status != null ? model.status.name() : null;
        if (dbValue != null) {
            values.put(BikeStation$Table.status.getCursorKey(), dbValue);
        } else {
            values.putNull(BikeStation$Table.status.getCursorKey());
        }
        // A null updated, meaning no refresh yet, is stored as NULL rather than passed to the
        // converter.
        dbValue = model.updated != null ? dateTimeConverter.getDBValue(model.updated) : null;
        if (dbValue != null) {
            values.put(BikeStation$Table.updated.getCursorKey(), dbValue);
        } else {
            values.putNull(BikeStation$Table.updated.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, BikeStation model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BikeStation model,
            int start) {
        // The positions start+1 to start+11 follow the column order of the INSERT query.
        String dbValue;
        // The start offset shifts every position. With start 0, id binds at 1 and updated at 11.
        if (model.id != null) {
            statement.bindLong(start + 1, model.id);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.providerId);
        if (model.label != null) {
            statement.bindString(start + 3, model.label);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.address != null) {
            statement.bindString(start + 4, model.address);
        } else {
            statement.bindNull(start + 4);
        }
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            statement.bindString(start + 5, dbValue);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.capacity);
        // The boolean is bound as 1L or 0L, matching the ContentValues path.
        statement.bindLong(start + 7, model.isBonus ? 1L : 0L);
        statement.bindLong(start + 8, model.availableBikes);
        statement.bindLong(start + 9, model.availablePlaces);
        dbValue = model.status != null ? model.status.name() : null;
        if (dbValue != null) {
            statement.bindString(start + 10, dbValue);
        } else {
            statement.bindNull(start + 10);
        }
        dbValue = model.updated != null ? dateTimeConverter.getDBValue(model.updated) : null;
        if (dbValue != null) {
            statement.bindString(start + 11, dbValue);
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // This string and the compiled query below are identical. A column change must reach both,
        // the binds and BikeStation$Table.
        return "INSERT INTO `BikeStation`(`id`,`providerId`,`label`,`address`,`location`,`capacity`,`isBonus`,`availableBikes`,`availablePlaces`,`status`,`updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BikeStation`(`id`,`providerId`,`label`,`address`,`location`,`capacity`,`isBonus`,`availableBikes`,`availablePlaces`,`status`,`updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a change to this column list does
        // not alter a table already on the device.
        return "CREATE TABLE IF NOT EXISTS `BikeStation`(`id` INTEGER,`providerId` INTEGER,`label` TEXT,`address` TEXT,`location` TEXT,`capacity` INTEGER,`isBonus` INTEGER,`availableBikes` INTEGER,`availablePlaces` INTEGER,`status` null,`updated` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, BikeStation model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex returns -1 for a column the cursor lacks, and that case is handled like
        // NULL.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            // id is a Long and resets to null. The primitive fields below reset to 0 or false
            // instead.
            model.id = null;
        }
        int index_providerId = cursor.getColumnIndex("providerId");
        if (index_providerId != -1 && !cursor.isNull(index_providerId)) {
            model.providerId = cursor.getLong(index_providerId);
        } else {
            model.providerId = 0;
        }
        int index_label = cursor.getColumnIndex("label");
        if (index_label != -1 && !cursor.isNull(index_label)) {
            model.label = cursor.getString(index_label);
        } else {
            model.label = null;
        }
        int index_address = cursor.getColumnIndex("address");
        if (index_address != -1 && !cursor.isNull(index_address)) {
            model.address = cursor.getString(index_address);
        } else {
            model.address = null;
        }
        int index_location = cursor.getColumnIndex("location");
        if (index_location != -1 && !cursor.isNull(index_location)) {
            // The stored TEXT is parsed back by the same converter that wrote it.
            model.location = geoPointConverter.getModelValue(cursor.getString(index_location));
        } else {
            model.location = null;
        }
        int index_capacity = cursor.getColumnIndex("capacity");
        if (index_capacity != -1 && !cursor.isNull(index_capacity)) {
            model.capacity = cursor.getInt(index_capacity);
        } else {
            model.capacity = 0;
        }
        int index_isBonus = cursor.getColumnIndex("isBonus");
        if (index_isBonus != -1 && !cursor.isNull(index_isBonus)) {
            // Any stored value other than 1 reads as false; 2 gives false.
            model.isBonus = cursor.getInt(index_isBonus) == 1;
        } else {
            model.isBonus = false;
        }
        int index_availableBikes = cursor.getColumnIndex("availableBikes");
        if (index_availableBikes != -1 && !cursor.isNull(index_availableBikes)) {
            model.availableBikes = cursor.getInt(index_availableBikes);
        } else {
            model.availableBikes = 0;
        }
        int index_availablePlaces = cursor.getColumnIndex("availablePlaces");
        if (index_availablePlaces != -1 && !cursor.isNull(index_availablePlaces)) {
            model.availablePlaces = cursor.getInt(index_availablePlaces);
        } else {
            model.availablePlaces = 0;
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            // valueOf throws IllegalArgumentException for text that names no Status constant.
            model.status = BikeStation.Status.valueOf(cursor.getString(index_status));
        } else {
            model.status = null;
        }
        int index_updated = cursor.getColumnIndex("updated");
        if (index_updated != -1 && !cursor.isNull(index_updated)) {
            // Reads back the TEXT that dateTimeConverter wrote. A NULL or missing column leaves
            // updated null.
            model.updated = dateTimeConverter.getModelValue(cursor.getString(index_updated));
        } else {
            model.updated = null;
        }
    }

    @Override
    public final boolean exists(BikeStation model, DatabaseWrapper wrapper) {
        // Counts the rows that match the primary condition instead of loading one; any count above
        // zero means the station is present.
        return new Select(Method.count()).from(BikeStation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(BikeStation model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The condition holds only id, so two stations with the same id are the same row.
        clause.and(BikeStation$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final BikeStation newInstance() {
        return new BikeStation();
    }
}
