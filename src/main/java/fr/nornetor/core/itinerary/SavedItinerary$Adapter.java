/*
 * Maps SavedItinerary objects to and from rows of the SavedItinerary table for DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues or bindToInsertStatement, which both emit the
 * same nine columns in the order of the INSERT query. Reads go through loadFromCursor, which
 * matches columns by name. GeoAddress fields pass through one converter looked up at construction,
 * and the ItineraryType field is stored as its constant name. The id column is the primary key and
 * the only column exists and getPrimaryConditionClause compare.
 */
package fr.nornetor.core.itinerary;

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

import fr.nornetor.core.common.repositories.dbflow.converters.GeoAddressConverter;
import fr.nornetor.core.engine.GeoAddress;

/**
 * This class is used to simplify reading and writing to the database. It is a {@link ModelAdapter}
 */
public final class SavedItinerary$Adapter extends ModelAdapter<SavedItinerary> {

    /**
     * Turns a GeoAddress into its stored string and back; every bind and load method uses this one
     * instance, so reads and writes share the same format.
     */
    private final GeoAddressConverter geoAddressConverter;

    public SavedItinerary$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the converter registered for GeoAddress is a GeoAddressConverter; any
        // other type makes construction fail with ClassCastException.
        geoAddressConverter = (GeoAddressConverter) holder.getTypeConverterForClass(GeoAddress.class);

    }

    @Override
    public final Class<SavedItinerary> getModelClass() {
        return SavedItinerary.class;
    }

    @Override
    public final String getTableName() {
        return "`SavedItinerary`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return SavedItinerary$Table.getAllColumnProperties();
    }

    /**
     * This is used to convert the raw data into content values.
     *
     * @param values        Storage for values
     * @param savedItinerary existing model
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SavedItinerary savedItinerary) {
        // Reused for each converted column and assigned on every branch, so a value from one
        // column never carries into the next.
        String dbValue;
        // Each nullable field is written either as a value or with putNull, so the ContentValues
        // always hold all nine keys.
        if (savedItinerary.id != null) {
            values.put(SavedItinerary$Table.id.getCursorKey(), savedItinerary.id);
        } else {
            values.putNull(SavedItinerary$Table.id.getCursorKey());
        }
        if (savedItinerary.computedRoutedId != null) {
            values.put(SavedItinerary$Table.computedRoutedId.getCursorKey(), savedItinerary.computedRoutedId);
        } else {
            values.putNull(SavedItinerary$Table.computedRoutedId.getCursorKey());
        }
        // start and end reach the converter only when present; a null result from the converter is
        // also stored as SQL NULL.
        if (savedItinerary.start != null) {
            dbValue = geoAddressConverter.getDBValue(savedItinerary.start);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            values.put(SavedItinerary$Table.start.getCursorKey(), dbValue);
        } else {
            values.putNull(SavedItinerary$Table.start.getCursorKey());
        }
        if (savedItinerary.end != null) {
            dbValue = geoAddressConverter.getDBValue(savedItinerary.end);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            values.put(SavedItinerary$Table.end.getCursorKey(), dbValue);
        } else {
            values.putNull(SavedItinerary$Table.end.getCursorKey());
        }
        if (savedItinerary.description != null) {
            values.put(SavedItinerary$Table.description.getCursorKey(), savedItinerary.description);
        } else {
            values.putNull(SavedItinerary$Table.description.getCursorKey());
        }
        // distance and duration are primitives and are always written; a model whose ints were
        // never set stores 0 for both.
        values.put(SavedItinerary$Table.distance.getCursorKey(), savedItinerary.distance);
        values.put(SavedItinerary$Table.duration.getCursorKey(), savedItinerary.duration);
        // The enum is stored by name, for example RIDE, which loadFromCursor turns back with
        // valueOf; renaming a constant breaks rows saved under the old name.
        if (savedItinerary.type != null) {
            dbValue = savedItinerary.type.name();
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            values.put(SavedItinerary$Table.type.getCursorKey(), dbValue);
        } else {
            values.putNull(SavedItinerary$Table.type.getCursorKey());
        }
        if (savedItinerary.itinerary_json != null) {
            values.put(SavedItinerary$Table.itinerary_json.getCursorKey(), savedItinerary.itinerary_json);
        } else {
            values.putNull(SavedItinerary$Table.itinerary_json.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, SavedItinerary savedItinerary) {
        // Updates reuse the insert mapping, so the id column is written on update as well.
        bindToInsertValues(values, savedItinerary);
    }

    /**
     * This is used to bind the raw data directly to the {@link DatabaseStatement}.
     *
     * @param sqLiteStatement The statement to bind to.
     * @param savedItinerary    Existing model
     * @param start           The start/offset from which to start binding at.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, SavedItinerary savedItinerary, int start) {
        String dbValue;
        if (savedItinerary.id != null) {
            // Statement parameters are 1-based and offset by start; with start 0, id binds at 1
            // and itinerary_json at 9, matching the column order of getInsertStatementQuery.
            sqLiteStatement.bindString(start + 1, savedItinerary.id);
        } else {
            sqLiteStatement.bindNull(start + 1);
        }
        if (savedItinerary.computedRoutedId != null) {
            sqLiteStatement.bindString(start + 2, savedItinerary.computedRoutedId);
        } else {
            sqLiteStatement.bindNull(start + 2);
        }
        if (savedItinerary.start != null) {
            dbValue = geoAddressConverter.getDBValue(savedItinerary.start);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            sqLiteStatement.bindString(start + 3, dbValue);
        } else {
            sqLiteStatement.bindNull(start + 3);
        }
        if (savedItinerary.end != null) {
            dbValue = geoAddressConverter.getDBValue(savedItinerary.end);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            sqLiteStatement.bindString(start + 4, dbValue);
        } else {
            sqLiteStatement.bindNull(start + 4);
        }
        if (savedItinerary.description != null) {
            sqLiteStatement.bindString(start + 5, savedItinerary.description);
        } else {
            sqLiteStatement.bindNull(start + 5);
        }
        // The int fields widen to long for bindLong.
        sqLiteStatement.bindLong(start + 6, savedItinerary.distance);
        sqLiteStatement.bindLong(start + 7, savedItinerary.duration);
        if (savedItinerary.type != null) {
            dbValue = savedItinerary.type.name();
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            sqLiteStatement.bindString(start + 8, dbValue);
        } else {
            sqLiteStatement.bindNull(start + 8);
        }
        if (savedItinerary.itinerary_json != null) {
            sqLiteStatement.bindString(start + 9, savedItinerary.itinerary_json);
        } else {
            sqLiteStatement.bindNull(start + 9);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // This column order fixes the positions used in bindToInsertStatement; adding or moving a
        // column means changing both.
        return "INSERT INTO `SavedItinerary`(`id`,`computedRoutedId`,`start`,`end`,`description`,`distance`,`duration`,`type`,`itinerary_json`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so the compiled statement takes the same nine bindings.
        return "INSERT INTO `SavedItinerary`(`id`,`computedRoutedId`,`start`,`end`,`description`,`distance`,`duration`,`type`,`itinerary_json`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key; IF NOT EXISTS leaves an existing table as it is, so changing this
        // text does not alter a table that is already there.
        return "CREATE TABLE IF NOT EXISTS `SavedItinerary`(`id` TEXT,`computedRoutedId` TEXT,`start` TEXT,`end` TEXT,`description` TEXT,`distance` INTEGER,`duration` INTEGER,`type` null,`itinerary_json` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * This is used to convert from a {@link Cursor} to the actual model.
     *
     * @param cursor     The cursor to read from.
     * @param model The model to convert into from the cursor.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, SavedItinerary model) {
        int index;
        // Columns are found by name, so a cursor with fewer columns or another order still loads;
        // a missing column (index -1) or SQL NULL sets the field to null, or 0 for the ints,
        // instead of keeping its old value.
        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.id = cursor.getString(index);
        } else {
            model.id = null;
        }
        index = cursor.getColumnIndex("computedRoutedId");
        if (index != -1 && !cursor.isNull(index)) {
            model.computedRoutedId = cursor.getString(index);
        } else {
            model.computedRoutedId = null;
        }
        index = cursor.getColumnIndex("start");
        if (index != -1 && !cursor.isNull(index)) {
            // Rebuilds the GeoAddress from the string that bindToInsertValues stored through the
            // same converter.
            model.start = geoAddressConverter.getModelValue(cursor.getString(index));
        } else {
            model.start = null;
        }
        index = cursor.getColumnIndex("end");
        if (index != -1 && !cursor.isNull(index)) {
            model.end = geoAddressConverter.getModelValue(cursor.getString(index));
        } else {
            model.end = null;
        }
        index = cursor.getColumnIndex("description");
        if (index != -1 && !cursor.isNull(index)) {
            model.description = cursor.getString(index);
        } else {
            model.description = null;
        }
        index = cursor.getColumnIndex("distance");
        if (index != -1 && !cursor.isNull(index)) {
            // Read with getInt to fit the int field; the column is declared INTEGER.
            model.distance = cursor.getInt(index);
        } else {
            model.distance = 0;
        }
        index = cursor.getColumnIndex("duration");
        if (index != -1 && !cursor.isNull(index)) {
            model.duration = cursor.getInt(index);
        } else {
            model.duration = 0;
        }
        index = cursor.getColumnIndex("type");
        if (index != -1 && !cursor.isNull(index)) {
            // valueOf throws IllegalArgumentException when the stored name matches no
            // ItineraryType constant, such as a renamed one.
            model.type = ItineraryType.valueOf(cursor.getString(index));
        } else {
            model.type = null;
        }
        index = cursor.getColumnIndex("itinerary_json");
        if (index != -1 && !cursor.isNull(index)) {
            model.itinerary_json = cursor.getString(index);
        } else {
            model.itinerary_json = null;
        }
    }

    @Override
    public final boolean exists(SavedItinerary model, DatabaseWrapper wrapper) {
        // Runs a count query filtered by the id clause; true when at least one row has the model's
        // id.
        return new Select(Method.count()).from(SavedItinerary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * This is used to return the primary conditions in the {@link ConditionGroup}.
     *
     * @param model The model to get the conditions from.
     * @return The primary conditions.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(SavedItinerary model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id is compared, so two models with the same id count as the same row whatever their
        // other fields.
        clause.and(SavedItinerary$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final SavedItinerary newInstance() {
        // Empty model with null references and zero ints, which loadFromCursor can then fill.
        return new SavedItinerary();
    }
}
