/*
 * Event that carries the report type list from a successful request, storing the list reference as
 * given.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.reports.ReportType;

import java.util.List;

public class GetReportTypesSuccessEvent {

    public final List<ReportType> reportTypes;

    public GetReportTypesSuccessEvent(List<ReportType> reportTypes) {
        this.reportTypes = reportTypes;
    }
}
