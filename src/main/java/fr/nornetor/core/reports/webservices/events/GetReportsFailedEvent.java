/*
 * Event that carries the ClientFailure of a failed request for all reports.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetReportsFailedEvent {

    public final ClientFailure failure;

    public GetReportsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
