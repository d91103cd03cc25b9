/*
 * Stores reports in a DBFlow table, with lookups by id, by map bounds and a row count check.
 * Saving a list replaces the whole table and records the refresh time the report manager uses to
 * judge staleness. One shared instance is created lazily from the first context given.
 */
package fr.nornetor.core.reports.repositories;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Report$Table;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DBFlowReportRepository implements ReportRepository {

    private static DBFlowReportRepository instance;
    protected Context context;

    public static DBFlowReportRepository getInstance(Context context, ReportTypeRepository reportTypeRepository) {
        if (instance == null) {
            instance = new DBFlowReportRepository(context);
        }
        return instance;
    }

    protected DBFlowReportRepository(Context context) {
        this.context = context;
    }

    @Override
    public List<Report> all() {
        return new Select().from(Report.class).queryList();
    }

    @Override
    public void save(List<Report> result, RepositoryTransactionListener listener) {
        String nbsize = (result != null) ? String.valueOf(result.size()) : "null";
        Logs.info(this, "Contributions photos :" + nbsize);
        // Wiping first makes the saved list replace, not merge with, earlier reports.
        new Delete().from(Report.class).execute();
        DBFlowTransactions.batch(500, result, listener);
        // SimpleReportManager.isDirty reads this key to decide whether the data is over a year
        // old.
        Prefs.editLong(context, "review_date_last_refresh", new DateTime().getMillis());
    }

    @Override
    public Report get(String id) {
        // The id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException.
        return new Select().from(Report.class).where(Report$Table.id.eq(Long.parseLong(id))).querySingle();
    }

    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;

        String message;
        long count;
        // A failed count is treated as empty, which makes the report manager see the data as
        // dirty.
        try {
            count = new Select(Method.count()).from(Report.class).count();
            if (count == 0) {
                message = "is empty";
            } else {
                isEmpty = false;
                message = "is not empty";
            }

        } catch (SQLiteException sqlException) {
            Logs.warn(this, "count failed: " + sqlException.getMessage());
            return isEmpty;
        }
        Logs.debug(this, message);
        return isEmpty;
    }

    @Override
    public List<Report> inBounds(Bounds bounds) {
        List<Report> reports;
        if (bounds == null) {
            Logs.warn(this, "bounds are null");
            reports = new ArrayList<>();
        } else {
            // All four comparisons are strict, so reports exactly on an edge are left out: with
            // north 10 and south 0, latitude 5 matches but 0 and 10 do not.
            reports = SQLite.select()
                    .from(Report.class)
                    .where(Report$Table.latitude.lessThan(bounds.north),
                            Report$Table.longitude.lessThan(bounds.east),
                            Report$Table.latitude.greaterThan(bounds.south),
                            Report$Table.longitude.greaterThan(bounds.west))
                    .queryList();
        }
        return reports;
    }

    @Override
    public void save(Report report) {
        report.save();
    }

}
