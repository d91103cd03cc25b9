/*
 * Sign-in response body. toString omits the token, so logging the payload never prints it.
 */
package fr.nornetor.core.account.webservices.payloads;

import fr.nornetor.core.user.webservices.payloads.UserPayload;

public class AuthenticationPayload {
    public String token;
    public UserPayload user;

    @Override
    public String toString() {
        return "AuthenticationPayload{user=" + user + '}';
    }
}
