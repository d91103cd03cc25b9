/*
 * Decoded JSON array of report types. toReportTypes converts each element with
 * ReportTypePayload.toReportType into a new list, keeping the order and giving an empty list for
 * an empty payload.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.reports.ReportType;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeListPayload extends ArrayList<ReportTypePayload> {

    public List<ReportType> toReportTypes() {
        List<ReportType> reportTypes = new ArrayList<>(this.size());
        for (ReportTypePayload reportTypePayload : this) {
            reportTypes.add(reportTypePayload.toReportType());
        }
        return reportTypes;
    }
}
