/*
 * Event that carries the ClientFailure of a failed request for the user's own reports.
 */
package fr.nornetor.core.reports.webservices.events;

import fr.nornetor.core.common.webservices.ClientFailure;

public class GetUserReportsFailedEvent {

    public final ClientFailure failure;

    public GetUserReportsFailedEvent(ClientFailure failure) {
        this.failure = failure;
    }
}
