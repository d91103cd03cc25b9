/*
 * Sends report requests to the server and passes the results on to callers. Each public method has
 * the ReportContract proxy run one request asynchronously and turns the returned payload into
 * domain objects. It may then persist them through ReportRepository or ReportTypeRepository. It
 * then notifies one receiver: the NornetorCallback when one is given, otherwise an event posted on
 * the AppBus. Failures follow the same split after the RetrofitError is converted to a
 * ClientFailure. Creating a report with or without a photo shares one private path and one
 * multipart endpoint.
 */
package fr.nornetor.core.reports.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.webservices.events.CreateReportFailedEvent;
import fr.nornetor.core.reports.webservices.events.CreateReportSuccessEvent;
import fr.nornetor.core.reports.webservices.events.GetReportTypesFailedEvent;
import fr.nornetor.core.reports.webservices.events.GetReportTypesSuccessEvent;
import fr.nornetor.core.reports.webservices.events.GetReportsFailedEvent;
import fr.nornetor.core.reports.webservices.events.GetReportsSuccessEvent;
import fr.nornetor.core.reports.webservices.events.GetUserReportsFailedEvent;
import fr.nornetor.core.reports.webservices.events.GetUserReportsSuccessEvent;
import fr.nornetor.core.reports.webservices.payloads.ReportListPayload;
import fr.nornetor.core.reports.webservices.payloads.ReportPayload;
import fr.nornetor.core.reports.webservices.payloads.ReportTypeListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ReportClientRetrofit implements ReportClient {
    private Context context;
    private AppBus appBus;
    /**
     * Retrofit-generated implementation of ReportContract; every request made by this class goes
     * through it.
     */
    private ReportContract reportContract;
    private AccountManager accountManager;
    private ReportRepository reportRepository;
    private ReportTypeRepository reportTypeRepository;

    /**
     * The ReportContract proxy is built once here from the given RestAdapter, so the adapter's
     * configuration applies to every request this client makes.
     */
    public ReportClientRetrofit(Context context,
                                AppBus appBus,
                                RestAdapter restAdapter,
                                AccountManager accountManager,
                                ReportRepository reportRepository,
                                ReportTypeRepository reportTypeRepository) {
        this.context = context;
        this.appBus = appBus;
        this.reportContract = restAdapter.create(ReportContract.class);
        this.accountManager = accountManager;
        this.reportRepository = reportRepository;
        this.reportTypeRepository = reportTypeRepository;
    }

    /**
     * Posts the report through the same multipart endpoint as the photo variant, with no photo
     * file.
     */
    @Override
    public void createReport(Report report, final NornetorCallback<Report> callback) {
            Logs.method(this, "report: " + report);

            sendReport(report, null, callback);

    }

    /**
     * Posts the report together with the photo file; a null photo takes the same path as
     * createReport.
     */
    @Override
    public void createReportWithPhoto(Report report, final File photo, final NornetorCallback<Report> callback) {
            Logs.method(this, "report: " + report);

            sendReport(report, photo, callback);

    }

    /**
     * Shared path for both create methods. The report is wrapped in a ReportPayload and sent as
     * the "report" part, with the optional file as the "photo" part. On success the server's copy
     * is saved before it is handed to the callback or the bus.
     */
    private void sendReport(Report report, File photo, final  NornetorCallback<Report> callback) {
        ReportPayload reportPayload = new ReportPayload(report);
        // Without a photo the part is left out of the multipart request
        TypedFile photoTypedFile = photo != null ? new TypedFile("multipart/form-data", photo) : null;

        reportContract.createReportWithPhoto(
                reportPayload,
                photoTypedFile,
                new CommonRetrofitCallback<>(context, new Callback<ReportPayload>() {
                    @Override
                    public void success(ReportPayload payload, Response response) {
                        Logs.info(this, "payload: " + payload);

                        // The report passed on is rebuilt from the server response, so the
                        // repository and the listener get the server's version rather than the
                        // object that was sent.
                        Report report = payload.toReport();
                        reportRepository.save(report);

                        // A null callback switches delivery to the AppBus, with
                        // CreateReportSuccessEvent here and CreateReportFailedEvent on failure, so
                        // callers may listen on the bus instead of passing a callback.
                        if (callback != null) {
                            callback.onSuccess(report);
                        } else {
                            appBus.post(new CreateReportSuccessEvent(report));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logs.error(this, error.getMessage());
                        // The RetrofitError is converted with the Context into a ClientFailure,
                        // which is what the callback or the failure event receives.
                        ClientFailure failure = ClientFailure.retrofit(context, error);

                        if (callback != null) {
                            callback.onFailure(failure);
                        } else {
                            appBus.post(new CreateReportFailedEvent(failure));
                        }
                    }
                })
        );
    }

    /**
     * Fetches reports from the reports endpoint with no creator filter and stores them before
     * notifying.
     */
    @Override
    public void getReports(final NornetorCallback<List<Report>> callback) {
            Logs.method(this);

        reportContract.getReports(
                new CommonRetrofitCallback<>(context, new Callback<ReportListPayload>() {
                    @Override
                    public void success(ReportListPayload payload, Response response) {
                        Logs.info(this, "payload: " + payload);

                        // Final because the transaction listener below captures this list and
                        // reads it later.
                        final List<Report> reports = payload.toReports();

                        // Notification waits for onTransactionEnd, so the callback or
                        // GetReportsSuccessEvent fires only once the repository signals that its
                        // save transaction has ended.
                        reportRepository.save(reports, new RepositoryTransactionListener() {
                            @Override
                            public void onTransactionEnd() {
                                if (callback != null) {
                                    callback.onSuccess(reports);
                                } else {
                                    appBus.post(new GetReportsSuccessEvent(reports));
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logs.error(this, error.getMessage());
                        ClientFailure failure = ClientFailure.retrofit(context, error);

                        if (callback != null) {
                            callback.onFailure(failure);
                        } else {
                            appBus.post(new GetReportsFailedEvent(failure));
                        }
                    }
                })
        );
    }

    /**
     * Fetches the current user's reports by passing that user's id as the creatorId filter;
     * expects accountManager.getUser() to return a user, whose id is read directly.
     */
    @Override
    public void getUserReports(final NornetorCallback<List<Report>> callback) {
        Logs.info(this, "getUserReports");

        reportContract.getUserReports(
                accountManager.getUser().getId(),
                new CommonRetrofitCallback<>(context, new Callback<ReportListPayload>() {
                    @Override
                    public void success(ReportListPayload payload, Response response) {
                        Logs.info(this, "payload: " + payload);

                        // These reports are delivered as parsed and are not written to
                        // ReportRepository.
                        List<Report> reports = payload.toReports();

                        if (callback != null) {
                            callback.onSuccess(reports);
                        } else {
                            appBus.post(new GetUserReportsSuccessEvent(reports));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logs.error(this, error.getMessage());
                        ClientFailure failure = ClientFailure.retrofit(context, error);

                        if (callback != null) {
                            callback.onFailure(failure);
                        } else {
                            appBus.post(new GetUserReportsFailedEvent(failure));
                        }
                    }
                }
                ));
    }

    /**
     * Loads the report types and saves them through ReportTypeRepository before delivering them.
     */
    @Override
    public void getReportTypes(final NornetorCallback<List<ReportType>> callback) {
            Logs.method(this);

        reportContract.getReportTypes(
                new CommonRetrofitCallback<>(context, new Callback<ReportTypeListPayload>() {
                    @Override
                    public void success(ReportTypeListPayload payload, Response response) {
                        Logs.info(this, "payload: " + payload);

                        List<ReportType> reportTypes = payload.toReportTypes();

                        // This save takes no transaction listener, so the callback or event below
                        // follows the call directly rather than waiting for a transaction end as
                        // getReports does.
                        reportTypeRepository.save(reportTypes);

                        if (callback != null) {
                            callback.onSuccess(reportTypes);
                        } else {
                            appBus.post(new GetReportTypesSuccessEvent(reportTypes));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logs.error(this, error.getMessage());
                        ClientFailure failure = ClientFailure.retrofit(context, error);

                        if (callback != null) {
                            callback.onFailure(failure);
                        } else {
                            appBus.post(new GetReportTypesFailedEvent(failure));
                        }
                    }
                })
        );
    }
}
