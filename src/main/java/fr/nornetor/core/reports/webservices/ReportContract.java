/*
 * Retrofit interface for the report endpoints; each method returns void and hands its parsed
 * payload or error to the trailing Callback. getReports and getUserReports share one path; the
 * second only adds a creatorId query.
 */
package fr.nornetor.core.reports.webservices;

import fr.nornetor.core.reports.webservices.payloads.ReportListPayload;
import fr.nornetor.core.reports.webservices.payloads.ReportPayload;
import fr.nornetor.core.reports.webservices.payloads.ReportTypeListPayload;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface ReportContract {

    @GET("/api/v2/reports")
    void getReports(Callback<ReportListPayload> callback);

    @GET("/api/v2/reports")
    void getUserReports(
            @Query("creatorId") String creatorId,
            Callback<ReportListPayload> callback
    );

    @GET("/api/v2/report_types")
    void getReportTypes(Callback<ReportTypeListPayload> callback);

    /**
     * Multipart POST carrying the payload as the "report" part and the file as the "photo" part,
     * which the client leaves null when there is no photo.
     */
    @Multipart
    @POST("/api/v2/reports")
    void createReportWithPhoto(
            @Part("report") ReportPayload reportPayload,
            @Part("photo") TypedFile photo,
            Callback<ReportPayload> callback
    );

}
