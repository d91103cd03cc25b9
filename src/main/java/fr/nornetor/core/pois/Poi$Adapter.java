/*
 * DBFlow model adapter that turns Poi objects into rows of the Poi table and back, keyed by id.
 * Plain text fields are written as they are. location goes through GeoPointConverter, and
 * categories and labels go through IdListConverter, all three into TEXT columns. A row is written
 * either as ContentValues or as the eleven positional parameters of a compiled INSERT, and it is
 * read back by column name from a cursor. exists and getPrimaryConditionClause match on id alone.
 */
package fr.nornetor.core.pois;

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

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.IdListConverter;
import fr.nornetor.core.engine.GeoPoint;

/**
 * Maps Poi to SQLite rows. The insert queries, the positional binds and Poi$Table must keep the
 * same column order: id, title, description, address, city, email, phone, web, location,
 * categories, labels.
 */
public final class Poi$Adapter extends ModelAdapter<Poi> {
    /**
     * Turns the GeoPoint location into the TEXT of the location column and back.
     */
    private final GeoPointConverter geoPointConverter;

    /**
     * One converter serves both categories and labels, which are stored in separate columns.
     */
    private final IdListConverter idListConverter;

    /**
     * The converters come from the holder, which registers them by model class before it creates
     * the databases.
     */
    public Poi$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts throw ClassCastException if the holder registered another converter type for
        // GeoPoint or IdList.
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
        idListConverter = (IdListConverter) holder.getTypeConverterForClass(IdList.class);
    }

    @Override
    public final Class<Poi> getModelClass() {
        return Poi.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name in SQL; it must match the table name in the creation and
        // insert queries.
        return "`Poi`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Poi$Table stays the one source of column handles, in the same order as the INSERT column
        // list.
        return Poi$Table.getAllColumnProperties();
    }

    /**
     * Every column is written; a null field, or a converter that returns null, is put as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Poi model) {
        // dbValue is reused for the three converted columns: location, categories, labels.
        String dbValue;
        // id has no null check: it is written as it is, 0 included.
        values.put(Poi$Table.id.getCursorKey(), model.id);
        // Each text column gets its value or an explicit NULL, so an update through
        // bindToContentValues clears a field that became null instead of keeping the old value.
        if (model.title != null) {
            values.put(Poi$Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(Poi$Table.title.getCursorKey());
        }
        if (model.description != null) {
            values.put(Poi$Table.description.getCursorKey(), model.description);
        } else {
            values.putNull(Poi$Table.description.getCursorKey());
        }
        if (model.address != null) {
            values.put(Poi$Table.address.getCursorKey(), model.address);
        } else {
            values.putNull(Poi$Table.address.getCursorKey());
        }
        if (model.city != null) {
            values.put(Poi$Table.city.getCursorKey(), model.city);
        } else {
            values.putNull(Poi$Table.city.getCursorKey());
        }
        if (model.email != null) {
            values.put(Poi$Table.email.getCursorKey(), model.email);
        } else {
            values.putNull(Poi$Table.email.getCursorKey());
        }
        if (model.phone != null) {
            values.put(Poi$Table.phone.getCursorKey(), model.phone);
        } else {
            values.putNull(Poi$Table.phone.getCursorKey());
        }
        if (model.web != null) {
            values.put(Poi$Table.web.getCursorKey(), model.web);
        } else {
            values.putNull(Poi$Table.web.getCursorKey());
        }
        // The converter's output decides: if getDBValue returns null even for a non-null location,
        // NULL is stored.
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            values.put(Poi$Table.location.getCursorKey(), dbValue);
        } else {
            values.putNull(Poi$Table.location.getCursorKey());
        }
        // Same converter as labels below, but written under the categories key.
        dbValue = model.categories != null ? idListConverter.getDBValue(model.categories) : null;
        if (dbValue != null) {
            values.put(Poi$Table.categories.getCursorKey(), dbValue);
        } else {
            values.putNull(Poi$Table.categories.getCursorKey());
        }
        dbValue = model.labels != null ? idListConverter.getDBValue(model.labels) : null;
        if (dbValue != null) {
            values.put(Poi$Table.labels.getCursorKey(), dbValue);
        } else {
            values.putNull(Poi$Table.labels.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Poi model) {
        // Updates bind the same full column set as inserts.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Poi model,
            int start) {
        // The positions start+1 to start+11 follow the column order of the INSERT query.
        String dbValue;
        // With start 0, id binds to 1, title to 2, description 3, address 4, city 5, email 6,
        // phone 7, web 8, location 9, categories 10 and labels 11, the order of the query's column
        // list.
        statement.bindLong(start + 1, model.id);
        // The text fields follow the same rule as bindToInsertValues: the string or NULL.
        if (model.title != null) {
            statement.bindString(start + 2, model.title);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.description != null) {
            statement.bindString(start + 3, model.description);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.address != null) {
            statement.bindString(start + 4, model.address);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.city != null) {
            statement.bindString(start + 5, model.city);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.email != null) {
            statement.bindString(start + 6, model.email);
        } else {
            statement.bindNull(start + 6);
        }
        if (model.phone != null) {
            statement.bindString(start + 7, model.phone);
        } else {
            statement.bindNull(start + 7);
        }
        if (model.web != null) {
            statement.bindString(start + 8, model.web);
        } else {
            statement.bindNull(start + 8);
        }
        // The converted values are bound in the same order as in the ContentValues path, so both
        // paths store the same row.
        dbValue = model.location != null ? geoPointConverter.getDBValue(model.location) : null;
        if (dbValue != null) {
            statement.bindString(start + 9, dbValue);
        } else {
            statement.bindNull(start + 9);
        }
        dbValue = model.categories != null ? idListConverter.getDBValue(model.categories) : null;
        if (dbValue != null) {
            statement.bindString(start + 10, dbValue);
        } else {
            statement.bindNull(start + 10);
        }
        dbValue = model.labels != null ? idListConverter.getDBValue(model.labels) : null;
        if (dbValue != null) {
            statement.bindString(start + 11, dbValue);
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eleven placeholders, one for each column, in the order bindToInsertStatement binds them.
        return "INSERT INTO `Poi`(`id`,`title`,`description`,`address`,`city`,`email`,`phone`,`web`,`location`,`categories`,`labels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to the insert query, so compiled and plain inserts write the same columns.
        return "INSERT INTO `Poi`(`id`,`title`,`description`,`address`,`city`,`email`,`phone`,`web`,`location`,`categories`,`labels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the only primary key column, so a second plain INSERT with an id already in the
        // table breaks that constraint. IF NOT EXISTS lets the creation query run again on an
        // existing table.
        return "CREATE TABLE IF NOT EXISTS `Poi`(`id` INTEGER,`title` TEXT,`description` TEXT,`address` TEXT,`city` TEXT,`email` TEXT,`phone` TEXT,`web` TEXT,`location` TEXT,`categories` TEXT,`labels` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Poi model) {
        // Columns are looked up by name, so a cursor with only some of the columns still loads; a
        // missing or NULL column resets its field.
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex gives -1 for a column the cursor lacks. For example, a query that selects
        // only id and title fills those two fields and leaves the other nine null.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            // A row read without its id gets 0, and exists and getPrimaryConditionClause would
            // then look for id 0.
            model.id = 0;
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.title = cursor.getString(index_title);
        } else {
            model.title = null;
        }
        int index_description = cursor.getColumnIndex("description");
        if (index_description != -1 && !cursor.isNull(index_description)) {
            model.description = cursor.getString(index_description);
        } else {
            model.description = null;
        }
        int index_address = cursor.getColumnIndex("address");
        if (index_address != -1 && !cursor.isNull(index_address)) {
            model.address = cursor.getString(index_address);
        } else {
            model.address = null;
        }
        int index_city = cursor.getColumnIndex("city");
        if (index_city != -1 && !cursor.isNull(index_city)) {
            model.city = cursor.getString(index_city);
        } else {
            model.city = null;
        }
        int index_email = cursor.getColumnIndex("email");
        if (index_email != -1 && !cursor.isNull(index_email)) {
            model.email = cursor.getString(index_email);
        } else {
            model.email = null;
        }
        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1 && !cursor.isNull(index_phone)) {
            model.phone = cursor.getString(index_phone);
        } else {
            model.phone = null;
        }
        int index_web = cursor.getColumnIndex("web");
        if (index_web != -1 && !cursor.isNull(index_web)) {
            model.web = cursor.getString(index_web);
        } else {
            model.web = null;
        }
        int index_location = cursor.getColumnIndex("location");
        if (index_location != -1 && !cursor.isNull(index_location)) {
            // The converter parses the TEXT back, the reverse of getDBValue in the bind methods.
            model.location = geoPointConverter.getModelValue(cursor.getString(index_location));
        } else {
            model.location = null;
        }
        int index_categories = cursor.getColumnIndex("categories");
        if (index_categories != -1 && !cursor.isNull(index_categories)) {
            // categories and labels are parsed by the same converter from their own columns.
            model.categories = idListConverter.getModelValue(cursor.getString(index_categories));
        } else {
            model.categories = null;
        }
        int index_labels = cursor.getColumnIndex("labels");
        if (index_labels != -1 && !cursor.isNull(index_labels)) {
            model.labels = idListConverter.getModelValue(cursor.getString(index_labels));
        } else {
            model.labels = null;
        }
    }

    @Override
    public final boolean exists(Poi model, DatabaseWrapper wrapper) {
        // Counts the rows with this id; with id as the primary key, the count is 0 or 1.
        return new Select(Method.count()).from(Poi.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Poi model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id is matched, so every other field is ignored: two Poi objects with the same id
        // refer to the same row.
        clause.and(Poi$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final Poi newInstance() {
        // An empty Poi for loading; loadFromCursor sets every mapped field, so no mapped value set
        // by the constructor outlives a load.
        return new Poi();
    }
}
