package fr.nornetor.views.acounts.exceptions;

import fr.nornetor.core.common.webservices.ClientFailure;

/**
 * A sign-up that failed for another reason than bad input or an existing account.
 */
public class SignUpFailedException extends Exception {

    public SignUpFailedException(ClientFailure failure) {
        super("Sign up failed: " + failure);
    }
}
