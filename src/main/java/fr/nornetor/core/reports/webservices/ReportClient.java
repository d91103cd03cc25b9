package fr.nornetor.core.reports.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;

import java.io.File;
import java.util.List;

public interface ReportClient {

    void createReport(Report report, NornetorCallback<Report> callback);

    /**
     * photo may be null, and then the report is sent without one.
     */
    void createReportWithPhoto(Report report, File photo, NornetorCallback<Report> callback);

    void getReports(NornetorCallback<List<Report>> callback);

    /**
     * Reports created by the signed-in user.
     */
    void getUserReports(NornetorCallback<List<Report>> callback);

    void getReportTypes(NornetorCallback<List<ReportType>> callback);
}
