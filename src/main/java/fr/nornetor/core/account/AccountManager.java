package fr.nornetor.core.account;

import fr.nornetor.core.user.User;

/**
 * The signed-in user and the token that authorizes its requests.
 */
public interface AccountManager {

    /**
     * Whether accounts are a feature of this app at all.
     */
    boolean isAvailable();

    boolean isUserConnected();

    /**
     * The signed-in user, or null.
     */
    User getUser();

    /**
     * The token sent with each request, or null when no user is signed in.
     */
    String getAuthorizationToken();

    /**
     * Signs the user in (or updates it) with its token.
     */
    void connect(User user, String authorizationToken);

    void disconnect();
}
