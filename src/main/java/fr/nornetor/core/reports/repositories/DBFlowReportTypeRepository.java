/*
 * Stores report types in a DBFlow table and filters them down to those whose code maps to a known
 * ReportTypeCode that is available in the current context. Saving replaces the whole table and
 * records its own refresh timestamp, separate from the one written for reports. One shared
 * instance is created lazily from the first context given.
 */
package fr.nornetor.core.reports.repositories;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.ReportType$Table;
import fr.nornetor.core.reports.ReportTypeCode;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class DBFlowReportTypeRepository implements ReportTypeRepository {

    private static DBFlowReportTypeRepository instance;
    protected Context context;

    public static DBFlowReportTypeRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowReportTypeRepository(context);
        }
        return instance;
    }

    protected DBFlowReportTypeRepository(Context context) {
        this.context = context;
    }

    @Override
    public List<ReportType> all() {
        return new Select().from(ReportType.class).queryList();
    }

    @Override
    public void save(List<ReportType> result) {
        String nbsize = (result != null) ? String.valueOf(result.size()) : "null";
        Logs.info(this, "Report types : " + nbsize);
        // Wiping first means the saved list becomes the full set of types.
        new Delete().from(ReportType.class).execute();
        DBFlowTransactions.batch(500, result);
        Prefs.editLong(context, "report_types_date_last_refresh", new DateTime().getMillis());
    }

    @Override
    public ReportType get(long id) {
        return new Select().from(ReportType.class).where(ReportType$Table.id.eq(id)).querySingle();
    }

    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;

        String message;
        long count;
        // A SQLiteException here is swallowed without logging and the table is reported as empty.
        try {
            count = new Select(Method.count()).from(ReportType.class).count();
            if (count == 0) {
                message = "is empty";
            } else {
                isEmpty = false;
                message = "is not empty";
            }

        } catch (SQLiteException sqlException) {
            return isEmpty;
        }
        Logs.debug(this, message);
        return isEmpty;
    }


    @Override
    public List<ReportType> allAllowed() {
        // The list from all() must allow removal, since filtering happens in place on it.
        List<ReportType> types = all();
        Iterator<ReportType> iterator = types.iterator();
        while (iterator.hasNext()) {
            ReportType type = iterator.next();
            ReportTypeCode reportTypeCode = ReportTypeCode.lookup(type.code);
            Logs.debug(this, ""+type);
            // A type is removed when its code has no ReportTypeCode match or that code is
            // unavailable in this context; removal goes through the iterator to avoid
            // ConcurrentModificationException.
            if (reportTypeCode == null || !reportTypeCode.isAvailable(context)) {
                iterator.remove();
            }
        }
        return types;
    }

    @Override
    public ReportType getFromCode(String code) {
        // Looks up by code rather than by id, returning a single matching row.
        return new Select().from(ReportType.class).where(ReportType$Table.code.eq(code)).querySingle();
    }

}
