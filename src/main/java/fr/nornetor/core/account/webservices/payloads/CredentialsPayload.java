/*
 * The request body for both sign-in and registration. The logged form shows only the e-mail.
 */
package fr.nornetor.core.account.webservices.payloads;

public class CredentialsPayload {
    public String email;
    public String password;

    public CredentialsPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String toString() {
        // The password is never logged.
        return "CredentialsPayload{email='" + email + "'}";
    }
}
