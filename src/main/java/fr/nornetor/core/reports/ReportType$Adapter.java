/*
 * Stores ReportType objects in a 13-column SQLite table through DBFlow, and reads them back.
 * Writes go through bindToInsertValues, which fills ContentValues, or through
 * bindToInsertStatement, which fills positional parameters. Reads go through loadFromCursor, and
 * row identity rests on id alone, via getPrimaryConditionClause and exists. The column order in
 * getAllColumnProperties, in the two INSERT strings, in the CREATE string and in the parameter
 * offsets must all agree, so a new column has to be added to every one of them in the same place.
 * Booleans are stored as INTEGER 0 or 1, because SQLite has no boolean type.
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

/**
 * ModelAdapter that DBFlow calls for every ReportType save, load and existence check.
 */
public final class ReportType$Adapter extends ModelAdapter<ReportType> {
    public final Class<ReportType> getModelClass() {
        return ReportType.class;
    }

    public final String getTableName() {
        return "`ReportType`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ReportType$Table.getAllColumnProperties();
    }

    /**
     * Only the database definition is passed to the superclass.
     */
    public ReportType$Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Keys come from the column properties in ReportType$Table, so they match the names used in
     * the CREATE statement. A null string field is written with putNull, so the column keeps an
     * explicit SQL NULL rather than the key being left out.
     */
    public final void bindToInsertValues(ContentValues contentValues, ReportType reportType) {
        contentValues.put(ReportType$Table.id.getCursorKey(), Long.valueOf(reportType.id));
        if (reportType.code != null) {
            contentValues.put(ReportType$Table.code.getCursorKey(), reportType.code);
        } else {
            contentValues.putNull(ReportType$Table.code.getCursorKey());
        }
        if (reportType.title != null) {
            contentValues.put(ReportType$Table.title.getCursorKey(), reportType.title);
        } else {
            contentValues.putNull(ReportType$Table.title.getCursorKey());
        }
        if (reportType.description != null) {
            contentValues.put(ReportType$Table.description.getCursorKey(), reportType.description);
        } else {
            contentValues.putNull(ReportType$Table.description.getCursorKey());
        }
        // Each boolean is stored as 1 for true and 0 for false, for example needPhoto true becomes
        // 1. loadFromCursor reads back only an exact 1 as true.
        contentValues.put(ReportType$Table.order.getCursorKey(), Integer.valueOf(reportType.order));
        contentValues.put(ReportType$Table.isOsmRelated.getCursorKey(), Integer.valueOf(reportType.isOsmRelated ? 1 : 0));
        contentValues.put(ReportType$Table.needLocation.getCursorKey(), Integer.valueOf(reportType.needLocation ? 1 : 0));
        contentValues.put(ReportType$Table.needDescription.getCursorKey(), Integer.valueOf(reportType.needDescription ? 1 : 0));
        contentValues.put(ReportType$Table.needPhoto.getCursorKey(), Integer.valueOf(reportType.needPhoto ? 1 : 0));
        contentValues.put(ReportType$Table.needDate.getCursorKey(), Integer.valueOf(reportType.needDate ? 1 : 0));
        contentValues.put(ReportType$Table.isPublic.getCursorKey(), Integer.valueOf(reportType.isPublic ? 1 : 0));
        contentValues.put(ReportType$Table.canComment.getCursorKey(), Integer.valueOf(reportType.canComment ? 1 : 0));
        contentValues.put(ReportType$Table.canRate.getCursorKey(), Integer.valueOf(reportType.canRate ? 1 : 0));
    }

    /**
     * Updates write the same full column set as inserts, id included.
     */
    public final void bindToContentValues(ContentValues contentValues, ReportType reportType) {
        bindToInsertValues(contentValues, reportType);
    }

    /**
     * i is an offset added to every parameter index, so the 13 fields fill placeholders i+1 to
     * i+13 in the order of getInsertStatementQuery. With i = 0, id binds to parameter 1,
     * description to 4 and canRate to 13.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ReportType reportType, int i) {
        databaseStatement.bindLong(i + 1, reportType.id);
        if (reportType.code != null) {
            databaseStatement.bindString(i + 2, reportType.code);
        } else {
            databaseStatement.bindNull(i + 2);
        }
        if (reportType.title != null) {
            databaseStatement.bindString(i + 3, reportType.title);
        } else {
            databaseStatement.bindNull(i + 3);
        }
        if (reportType.description != null) {
            databaseStatement.bindString(i + 4, reportType.description);
        } else {
            databaseStatement.bindNull(i + 4);
        }
        // order is widened to long because the statement binds every integer through bindLong.
        databaseStatement.bindLong(i + 5, (long) reportType.order);
        databaseStatement.bindLong(i + 6, reportType.isOsmRelated ? 1 : 0);
        databaseStatement.bindLong(i + 7, reportType.needLocation ? 1 : 0);
        databaseStatement.bindLong(i + 8, reportType.needDescription ? 1 : 0);
        databaseStatement.bindLong(i + 9, reportType.needPhoto ? 1 : 0);
        databaseStatement.bindLong(i + 10, reportType.needDate ? 1 : 0);
        databaseStatement.bindLong(i + 11, reportType.isPublic ? 1 : 0);
        databaseStatement.bindLong(i + 12, reportType.canComment ? 1 : 0);
        databaseStatement.bindLong(i + 13, reportType.canRate ? 1 : 0);
    }

    /**
     * The 13 placeholders line up one for one with the indexes used in bindToInsertStatement.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ReportType`(`id`,`code`,`title`,`description`,`order`,`isOsmRelated`,`needLocation`,`needDescription`,`needPhoto`,`needDate`,`isPublic`,`canComment`,`canRate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ReportType`(`id`,`code`,`title`,`description`,`order`,`isOsmRelated`,`needLocation`,`needDescription`,`needPhoto`,`needDate`,`isPublic`,`canComment`,`canRate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * id is the primary key, so a second insert with the same id fails under a plain INSERT.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ReportType`(`id` INTEGER,`code` TEXT,`title` TEXT,`description` TEXT,`order` INTEGER,`isOsmRelated` INTEGER,`needLocation` INTEGER,`needDescription` INTEGER,`needPhoto` INTEGER,`needDate` INTEGER,`isPublic` INTEGER,`canComment` INTEGER,`canRate` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Each column is looked up by name, so the cursor may hold columns in any order or only some
     * of them. A missing column (index -1) or an SQL NULL resets the field to its Java default: 0
     * for numbers, null for strings, false for booleans.
     */
    public final void loadFromCursor(Cursor cursor, ReportType reportType) {
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            reportType.id = 0;
        } else {
            reportType.id = cursor.getLong(columnIndex);
        }
        int columnIndex2 = cursor.getColumnIndex("code");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            reportType.code = null;
        } else {
            reportType.code = cursor.getString(columnIndex2);
        }
        int columnIndex3 = cursor.getColumnIndex("title");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            reportType.title = null;
        } else {
            reportType.title = cursor.getString(columnIndex3);
        }
        int columnIndex4 = cursor.getColumnIndex("description");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            reportType.description = null;
        } else {
            reportType.description = cursor.getString(columnIndex4);
        }
        int columnIndex5 = cursor.getColumnIndex("order");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            reportType.order = 0;
        } else {
            reportType.order = cursor.getInt(columnIndex5);
        }
        int columnIndex6 = cursor.getColumnIndex("isOsmRelated");
        // Starts true and is cleared only when the stored canRate value is not 1, at the end of
        // the method.
        boolean canRateValue = true;
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            reportType.isOsmRelated = false;
        } else {
            // Only a stored 1 counts as true, so a stray 2 reads as false.
            reportType.isOsmRelated = cursor.getInt(columnIndex6) == 1;
        }
        int columnIndex7 = cursor.getColumnIndex("needLocation");
        if (columnIndex7 == -1 || cursor.isNull(columnIndex7)) {
            reportType.needLocation = false;
        } else {
            reportType.needLocation = cursor.getInt(columnIndex7) == 1;
        }
        int columnIndex8 = cursor.getColumnIndex("needDescription");
        if (columnIndex8 == -1 || cursor.isNull(columnIndex8)) {
            reportType.needDescription = false;
        } else {
            reportType.needDescription = cursor.getInt(columnIndex8) == 1;
        }
        int columnIndex9 = cursor.getColumnIndex("needPhoto");
        if (columnIndex9 == -1 || cursor.isNull(columnIndex9)) {
            reportType.needPhoto = false;
        } else {
            reportType.needPhoto = cursor.getInt(columnIndex9) == 1;
        }
        int columnIndex10 = cursor.getColumnIndex("needDate");
        if (columnIndex10 == -1 || cursor.isNull(columnIndex10)) {
            reportType.needDate = false;
        } else {
            reportType.needDate = cursor.getInt(columnIndex10) == 1;
        }
        int columnIndex11 = cursor.getColumnIndex("isPublic");
        if (columnIndex11 == -1 || cursor.isNull(columnIndex11)) {
            reportType.isPublic = false;
        } else {
            reportType.isPublic = cursor.getInt(columnIndex11) == 1;
        }
        int columnIndex12 = cursor.getColumnIndex("canComment");
        if (columnIndex12 == -1 || cursor.isNull(columnIndex12)) {
            reportType.canComment = false;
        } else {
            reportType.canComment = cursor.getInt(columnIndex12) == 1;
        }
        int columnIndex13 = cursor.getColumnIndex("canRate");
        // Returns early, so the canRateValue check below runs only when canRate holds a non-null
        // value.
        if (columnIndex13 == -1 || cursor.isNull(columnIndex13)) {
            reportType.canRate = false;
            return;
        }
        if (cursor.getInt(columnIndex13) != 1) {
            canRateValue = false;
        }
        reportType.canRate = canRateValue;
    }

    /**
     * Runs SELECT COUNT(*) with the id condition against the given database. It returns true when
     * at least one row has this object's id.
     */
    public final boolean exists(ReportType reportType, DatabaseWrapper databaseWrapper) {
        return new Select(Method.count(new IProperty[0])).from(ReportType.class).where(getPrimaryConditionClause(reportType)).count(databaseWrapper) > 0;
    }

    /**
     * A single equality on id, which is both the primary key and the only identity DBFlow uses for
     * updates, deletes and exists. An unsaved object still holding id 0 matches any stored row
     * whose id is 0.
     */
    public final ConditionGroup getPrimaryConditionClause(ReportType reportType) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ReportType$Table.id.eq(reportType.id));
        return clause;
    }

    /**
     * DBFlow fills this blank object with loadFromCursor.
     */
    public final ReportType newInstance() {
        return new ReportType();
    }
}
