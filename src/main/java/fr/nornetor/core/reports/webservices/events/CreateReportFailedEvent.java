/*
 * Event that carries the ClientFailure of a failed report creation, set once by the constructor.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class CreateReportFailedEvent {

    public final ClientFailure failure;

    public CreateReportFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
