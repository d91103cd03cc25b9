/*
 * Checked exception whose message joins an action label with a ClientFailure's type and message.
 * Action "login" with FORBIDDEN gives "login (FORBIDDEN : FORBIDDEN)", because an empty failure
 * message defaults to the type name.
 */
package fr.nornetor.core.common.webservices.events;

import com.google.common.base.Strings;

import fr.nornetor.core.common.webservices.ClientFailure;

public class ClientFailureException extends Exception {

    protected String action = "ClientFailure";

    /**
     * failure must be non-null because its getters are called.
     */
    public ClientFailureException(String action, ClientFailure failure) {
        super(action + " (" + failure.getType() + (Strings.isNullOrEmpty(failure.getMessage()) ? "" : " : " + failure.getMessage()) + ")");
        this.action = action;
    }
}
