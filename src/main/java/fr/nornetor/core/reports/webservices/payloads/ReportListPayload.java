/*
 * Decoded JSON array of reports. toReports converts each element with ReportPayload.toReport into
 * a new list of the same size and order.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.reports.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportListPayload extends ArrayList<ReportPayload> {

    public List<Report> toReports() {
        List<Report> reports = new ArrayList<>(this.size());
        for (ReportPayload reportPayload : this) {
            reports.add(reportPayload.toReport());
        }
        return reports;
    }
}
