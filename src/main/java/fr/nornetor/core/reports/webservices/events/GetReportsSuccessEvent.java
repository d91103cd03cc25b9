/*
 * Event that carries the report list from a successful request for all reports.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.reports.Report;

import java.util.List;

public class GetReportsSuccessEvent {

    public final List<Report> reports;

    public GetReportsSuccessEvent(List<Report> reports) {
        this.reports = reports;
    }
}
