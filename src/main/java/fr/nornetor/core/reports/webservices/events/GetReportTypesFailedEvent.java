/*
 * Event that carries the ClientFailure of a failed request for report types, fixed at
 * construction.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetReportTypesFailedEvent {

    public final ClientFailure failure;

    public GetReportTypesFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
