/*
 * Decides whether report data is stale and, when it is and the device is online, fetches report
 * types and then reports from the client, calling the listener when the chain ends. Readiness is a
 * flag in Prefs, not a field: load and loadFromServer clear it on entry, and each exit path, skip,
 * success or failure, sets it again before calling onReportsLoaded. Staleness is judged from a
 * refresh timestamp that the report repository writes on save.
 */
package fr.nornetor.core.reports.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

import org.joda.time.DateTime;

public class SimpleReportManager implements ReportManager {

    private static SimpleReportManager instance;
    private Context context;
    private ReportClient client;

    private ReportRepository repository;
    private ReportTypeRepository typeRepository;

    /**
     * Only the first call's arguments are used; later calls return that same instance and ignore
     * theirs.
     */
    public static SimpleReportManager getInstance(Context context, ReportClient client, ReportRepository repository, ReportTypeRepository reportTypeRepository) {
        if (instance == null) {
            instance = new SimpleReportManager(context, client, repository, reportTypeRepository);
        }
        return instance;
    }

    public SimpleReportManager(Context context, ReportClient client, ReportRepository repository, ReportTypeRepository reportTypeRepository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
        this.typeRepository = reportTypeRepository;
    }

    @Override
    public boolean isEnabled() {
        return isAvailable() && Prefs.getBoolean(context, "show_reports");
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.POIS.isAvailable(context);
    }

    @Override
    public boolean isDirty() {
        boolean dirty = false;

        // An unavailable feature is never dirty and an empty repository always is; otherwise data
        // is stale only when online and the last refresh is over a year old.
        if (isAvailable()) {
            if (repository.isEmpty()) {
                dirty = true;
            } else if (Internet.isAvailable(context) || repository.isEmpty()) {
                // Example: a refresh stored thirteen months ago plus one year falls a month in the
                // past, so isBefore(now) is true and the data is dirty; one stored six months ago
                // is not.
                long timestamp = Prefs.getLong(context, "review_date_last_refresh");
                DateTime lastRefreshDate = new DateTime(timestamp);
                DateTime now = new DateTime();
                DateTime nexRefreshDate = lastRefreshDate.plusYears(1);
                dirty = nexRefreshDate.isBefore(now);
            }
        }
        return dirty;
    }

    @Override
    public void load(ReportManagerListener listener) {
        // Clearing the flag first keeps isReady false until one of the branches below sets it
        // again.
        setAsNotReady();
        // The server is contacted only when all three conditions hold; otherwise loading finishes
        // at once.
        if (isAvailable() && isDirty() && Internet.isAvailable(context)) {
            loadFromServer(listener);
        } else {
            setAsReady();
            listener.onReportsLoaded();
        }
    }

    @Override
    public void firstLaunch(ReportManagerListener listener) {
        load(listener);
    }


    public void loadFromServer(final ReportManagerListener listener) {
        Logs.method(this);
        // Cleared here too because this public method can be called directly, bypassing load and
        // its staleness check.
        setAsNotReady();
        if (Internet.isAvailable(context)) {
            // Reports are requested only after report types succeed; a failure at either step ends
            // the chain by marking ready and notifying the listener.
            client.getReportTypes(new NornetorCallback<List<ReportType>>() {
                @Override
                public void onSuccess(List<ReportType> response) {
                    handleReportTypes(response);
                }

                @Override
                public void onFailure(ClientFailure clientFailure) {
                    Logs.error(this, "failure: " + clientFailure);
                    SimpleReportManager.this.setAsReady();
                    listener.onReportsLoaded();
                }

                public void handleReportTypes(List<ReportType> response) {
                    Logs.debug(this, "reports: " + response.size());
                    client.getReports(new NornetorCallback<List<Report>>() {
                        @Override
                        public void onSuccess(List<Report> response) {
                            handleReports(response);
                        }

                        @Override
                        public void onFailure(ClientFailure clientFailure) {
                            Logs.error(this, "failure: " + clientFailure);
                            SimpleReportManager.this.setAsReady();
                            listener.onReportsLoaded();
                        }

                        public void handleReports(List<Report> response) {
                            Logs.debug(this, "reports: " + response.size());
                            // Readiness is set before notifying, so a listener that checks isReady
                            // sees true.
                            SimpleReportManager.this.setAsReady();
                            listener.onReportsLoaded();
                        }
                    });
                }
            });
        } else {
            setAsReady();
            listener.onReportsLoaded();
        }
    }

    @Override
    public boolean isReady() {
        return Prefs.getBoolean(context, "prefs_report_base_data_loaded");
    }

    @Override
    public void setAsReady() {
        Prefs.editBoolean(context, "prefs_report_base_data_loaded", true);
    }

    public void setAsNotReady() {
        Prefs.editBoolean(context, "prefs_report_base_data_loaded", false);
    }

}
