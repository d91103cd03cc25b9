/*
 * Maps Report objects to and from the Report table through DBFlow's ModelAdapter contract. Writes
 * go through bindToInsertValues (ContentValues) or bindToInsertStatement (positional statement
 * parameters), and reads go through loadFromCursor. All three cover the same sixteen columns,
 * turning DateTime and GeoPoint fields into text with the converters fetched in the constructor
 * and storing enums by constant name. The column order in getAllColumnProperties, the insert query
 * text and the bind offsets is shared, so the three must change together. A row's identity is its
 * id column alone, which getPrimaryConditionClause and exists rely on.
 */
package fr.nornetor.core.reports;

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

import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.engine.GeoPoint;

import org.joda.time.DateTime;

// region Adapter
public final class Report$Adapter extends ModelAdapter<Report> {
    /**
     * Looked up once at construction and used both ways for the created and updated fields.
     */
    private final DateTimeConverter dateTimeConverter;

    /**
     * Looked up once at construction and used both ways for the geoPoint field.
     */
    private final GeoPointConverter geoPointConverter;

    /**
     * Creates an instance of the adapter used to save/update objects and retrieve them from the
     * database.
     *
     * @param holder The holder that contains the type converter.
     * @param databaseDefinition The database definition this adapter will be a part of. The database
     * for this adapter is built off this definition.
     */
    public Report$Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts throw ClassCastException here if the holder registers a different converter
        // class for DateTime or GeoPoint, so a wrong registration fails when the adapter is built
        // rather than on first save.
        dateTimeConverter = (DateTimeConverter) holder.getTypeConverterForClass(DateTime.class);
        geoPointConverter = (GeoPointConverter) holder.getTypeConverterForClass(GeoPoint.class);
    }

    @Override
    public final Class<Report> getModelClass() {
        return Report.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name so it can be pasted directly into SQL text.
        return "`Report`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Report$Table.getAllColumnProperties();
    }

    /**
     * Every nullable field is written as an explicit NULL rather than left out, so the values
     * always hold all sixteen keys and an update clears fields that were set to null. latitude,
     * longitude and reportTypeId are primitives and are always written, with 0 when never set.
     */
    public final void bindToInsertValues(ContentValues values, Report model) {
        values.put(Report$Table.latitude.getCursorKey(), model.latitude);
        values.put(Report$Table.longitude.getCursorKey(), model.longitude);
        if (model.id != null) {
            values.put(Report$Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(Report$Table.id.getCursorKey());
        }
        // oldValue is reused as scratch for each converted field. A converter is only called on a
        // non-null model value, and a converter that returns null also ends up as NULL.
        String oldValue = model.geoPoint != null ? geoPointConverter.getDBValue(model.geoPoint) : null;
        if (oldValue != null) {
            values.put(Report$Table.geoPoint.getCursorKey(), oldValue);
        } else {
            values.putNull(Report$Table.geoPoint.getCursorKey());
        }
        if (model.creator != null) {
            values.put(Report$Table.creator.getCursorKey(), model.creator);
        } else {
            values.putNull(Report$Table.creator.getCursorKey());
        }
        oldValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (oldValue != null) {
            values.put(Report$Table.created.getCursorKey(), oldValue);
        } else {
            values.putNull(Report$Table.created.getCursorKey());
        }
        oldValue = model.updated != null ? dateTimeConverter.getDBValue(model.updated) : null;
        if (oldValue != null) {
            values.put(Report$Table.updated.getCursorKey(), oldValue);
        } else {
            values.putNull(Report$Table.updated.getCursorKey());
        }
        // Enums are stored as name(), and loadFromCursor reads them back with valueOf, so renaming
        // a constant makes rows saved under the old name fail to load.
        String enumValue = null;
        if (model.status != null) {
            enumValue = model.status.name();
        }
        if (enumValue != null) {
            values.put(Report$Table.status.getCursorKey(), enumValue);
        } else {
            values.putNull(Report$Table.status.getCursorKey());
        }
        enumValue = null;
        if (model.publicationStatus != null) {
            enumValue = model.publicationStatus.name();
        }
        if (enumValue != null) {
            values.put(Report$Table.publicationStatus.getCursorKey(), enumValue);
        } else {
            values.putNull(Report$Table.publicationStatus.getCursorKey());
        }
        if (model.photo != null) {
            values.put(Report$Table.photo.getCursorKey(), model.photo);
        } else {
            values.putNull(Report$Table.photo.getCursorKey());
        }
        values.put(Report$Table.reportTypeId.getCursorKey(), model.reportTypeId);
        if (model.description != null) {
            values.put(Report$Table.description.getCursorKey(), model.description);
        } else {
            values.putNull(Report$Table.description.getCursorKey());
        }
        if (model.address != null) {
            values.put(Report$Table.address.getCursorKey(), model.address);
        } else {
            values.putNull(Report$Table.address.getCursorKey());
        }
        if (model.osmNoteId != null) {
            values.put(Report$Table.osmNoteId.getCursorKey(), model.osmNoteId);
        } else {
            values.putNull(Report$Table.osmNoteId.getCursorKey());
        }
        if (model.source != null) {
            values.put(Report$Table.source.getCursorKey(), model.source);
        } else {
            values.putNull(Report$Table.source.getCursorKey());
        }
        if (model.tags != null) {
            values.put(Report$Table.tags.getCursorKey(), model.tags);
        } else {
            values.putNull(Report$Table.tags.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Report model) {
        // Updates bind exactly the same columns as inserts, including id.
        this.bindToInsertValues(values, model);
    }

    /**
     * Statement parameters are 1-based and shifted by start. With start 0, latitude goes to
     * placeholder 1 and tags to placeholder 16, matching the column list in
     * getInsertStatementQuery, so the offsets here and that list must stay in step.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Report model,
            int start) {
        statement.bindDouble(start + 1, model.latitude);
        statement.bindDouble(start + 2, model.longitude);
        // A null id is bound as NULL. Because the table declares id INTEGER with PRIMARY KEY(id),
        // SQLite then assigns a new row id.
        if (model.id != null) {
            statement.bindLong(start + 3, model.id);
        } else {
            statement.bindNull(start + 3);
        }
        String oldValue = model.geoPoint != null ? geoPointConverter.getDBValue(model.geoPoint) : null;
        if (oldValue != null) {
            statement.bindString(start + 4, oldValue);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.creator != null) {
            statement.bindString(start + 5, model.creator);
        } else {
            statement.bindNull(start + 5);
        }
        oldValue = model.created != null ? dateTimeConverter.getDBValue(model.created) : null;
        if (oldValue != null) {
            statement.bindString(start + 6, oldValue);
        } else {
            statement.bindNull(start + 6);
        }
        oldValue = model.updated != null ? dateTimeConverter.getDBValue(model.updated) : null;
        if (oldValue != null) {
            statement.bindString(start + 7, oldValue);
        } else {
            statement.bindNull(start + 7);
        }
        String enumValue = null;
        if (model.status != null) {
            enumValue = model.status.name();
        }
        if (enumValue != null) {
            statement.bindString(start + 8, enumValue);
        } else {
            statement.bindNull(start + 8);
        }
        enumValue = null;
        if (model.publicationStatus != null) {
            enumValue = model.publicationStatus.name();
        }
        if (enumValue != null) {
            statement.bindString(start + 9, enumValue);
        } else {
            statement.bindNull(start + 9);
        }
        if (model.photo != null) {
            statement.bindString(start + 10, model.photo);
        } else {
            statement.bindNull(start + 10);
        }
        // reportTypeId is a primitive, so it is always bound; an unset value goes in as 0.
        statement.bindLong(start + 11, model.reportTypeId);
        if (model.description != null) {
            statement.bindString(start + 12, model.description);
        } else {
            statement.bindNull(start + 12);
        }
        if (model.address != null) {
            statement.bindString(start + 13, model.address);
        } else {
            statement.bindNull(start + 13);
        }
        if (model.osmNoteId != null) {
            statement.bindString(start + 14, model.osmNoteId);
        } else {
            statement.bindNull(start + 14);
        }
        if (model.source != null) {
            statement.bindString(start + 15, model.source);
        } else {
            statement.bindNull(start + 15);
        }
        if (model.tags != null) {
            statement.bindString(start + 16, model.tags);
        } else {
            statement.bindNull(start + 16);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // The sixteen placeholders correspond, in order, to the start+1 to start+16 bindings in
        // bindToInsertStatement.
        return "INSERT INTO `Report`(`latitude`,`longitude`,`id`,`geoPoint`,`creator`,`created`,`updated`,`status`,`publicationStatus`,`photo`,`reportTypeId`,`description`,`address`,`osmNoteId`,`source`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The text is the same as the insert query, so compiled and plain inserts bind the same
        // way.
        return "INSERT INTO `Report`(`latitude`,`longitude`,`id`,`geoPoint`,`creator`,`created`,`updated`,`status`,`publicationStatus`,`photo`,`reportTypeId`,`description`,`address`,`osmNoteId`,`source`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table unchanged. A column added here does not reach
        // databases where the table already exists unless something else alters it.
        return "CREATE TABLE IF NOT EXISTS `Report`(`latitude` REAL,`longitude` REAL,`id` INTEGER,`geoPoint` TEXT,`creator` TEXT,`created` TEXT,`updated` TEXT,`status` null,`publicationStatus` null,`photo` TEXT,`reportTypeId` INTEGER,`description` TEXT,`address` TEXT,`osmNoteId` TEXT,`source` TEXT,`tags` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Each column is found by name, so cursors that carry only some columns or a different order
     * still load. A missing column (index -1) or a NULL value resets the field: 0 for primitives,
     * null for objects. A reused Report therefore has every field overwritten, not only those the
     * cursor holds.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Report model) {
        int index_latitude = cursor.getColumnIndex("latitude");
        if (index_latitude != -1 && !cursor.isNull(index_latitude)) {
            model.latitude = cursor.getDouble(index_latitude);
        } else {
            model.latitude = 0;
        }
        int index_longitude = cursor.getColumnIndex("longitude");
        if (index_longitude != -1 && !cursor.isNull(index_longitude)) {
            model.longitude = cursor.getDouble(index_longitude);
        } else {
            model.longitude = 0;
        }
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = null;
        }
        int index_geoPoint = cursor.getColumnIndex("geoPoint");
        // The stored text goes back through the same converter that produced it on insert.
        if (index_geoPoint != -1 && !cursor.isNull(index_geoPoint)) {
            model.geoPoint = geoPointConverter.getModelValue(
                    cursor.getString(index_geoPoint));
        } else {
            model.geoPoint = null;
        }
        int index_creator = cursor.getColumnIndex("creator");
        if (index_creator != -1 && !cursor.isNull(index_creator)) {
            model.creator = cursor.getString(index_creator);
        } else {
            model.creator = null;
        }
        int index_created = cursor.getColumnIndex("created");
        if (index_created != -1 && !cursor.isNull(index_created)) {
            model.created = dateTimeConverter.getModelValue(
                    cursor.getString(index_created));
        } else {
            model.created = null;
        }
        int index_updated = cursor.getColumnIndex("updated");
        if (index_updated != -1 && !cursor.isNull(index_updated)) {
            model.updated = dateTimeConverter.getModelValue(
                    cursor.getString(index_updated));
        } else {
            model.updated = null;
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            // valueOf throws IllegalArgumentException if the stored text is not the name of a
            // ReportStatus constant.
            model.status = ReportStatus.valueOf(cursor.getString(index_status));
        } else {
            model.status = null;
        }
        int index_publicationStatus = cursor.getColumnIndex("publicationStatus");
        if (index_publicationStatus != -1 && !cursor.isNull(index_publicationStatus)) {
            // As with status, the text must match a PublicationStatus constant name exactly.
            model.publicationStatus = PublicationStatus.valueOf(cursor.getString(index_publicationStatus));
        } else {
            model.publicationStatus = null;
        }
        int index_photo = cursor.getColumnIndex("photo");
        if (index_photo != -1 && !cursor.isNull(index_photo)) {
            model.photo = cursor.getString(index_photo);
        } else {
            model.photo = null;
        }
        int index_reportTypeId = cursor.getColumnIndex("reportTypeId");
        if (index_reportTypeId != -1 && !cursor.isNull(index_reportTypeId)) {
            model.reportTypeId = cursor.getLong(index_reportTypeId);
        } else {
            model.reportTypeId = 0;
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
        int index_osmNoteId = cursor.getColumnIndex("osmNoteId");
        if (index_osmNoteId != -1 && !cursor.isNull(index_osmNoteId)) {
            model.osmNoteId = cursor.getString(index_osmNoteId);
        } else {
            model.osmNoteId = null;
        }
        int index_source = cursor.getColumnIndex("source");
        if (index_source != -1 && !cursor.isNull(index_source)) {
            model.source = cursor.getString(index_source);
        } else {
            model.source = null;
        }
        int index_tags = cursor.getColumnIndex("tags");
        if (index_tags != -1 && !cursor.isNull(index_tags)) {
            model.tags = cursor.getString(index_tags);
        } else {
            model.tags = null;
        }
    }

    @Override
    public final boolean exists(Report model, DatabaseWrapper wrapper) {
        // Counts the rows matching the id clause and reports true when there is at least one, so
        // the answer depends only on the id and not on the other fields.
        return new Select(Method.count()).from(Report.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Report model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id identifies the row, so two Reports with the same id refer to the same record.
        clause.and(Report$Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final Report newInstance() {
        // Returns a blank Report whose fields hold Java defaults until something fills them.
        return new Report();
    }
}
// endregion
