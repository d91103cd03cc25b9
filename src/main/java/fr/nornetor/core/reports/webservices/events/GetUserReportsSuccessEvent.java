/*
 * Event that carries the report list from a successful request for the user's own reports.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.reports.Report;

import java.util.List;

public class GetUserReportsSuccessEvent {

    public final List<Report> reports;

    public GetUserReportsSuccessEvent(List<Report> reports) {
        this.reports = reports;
    }
}
