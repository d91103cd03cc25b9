/*
 * Decides whether saved places can be shown and refreshes them. isAvailable needs accounts and a
 * signed-in user, and isEnabled adds the user's setting on top of that. load takes one of three
 * paths. With no user, it clears the local repository. With no network, it keeps what is stored.
 * Otherwise the client fetches the places from the server. Each path ends in the listener's
 * onUserPlacesLoaded, a failed fetch included.
 */
package fr.nornetor.core.userplaces.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.userplaces.webservices.UserPlaceClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

public class SimpleUserPlaceManager implements UserPlaceManager {

    /**
     * Held statically, so the arguments of the first getInstance call fix the collaborators from
     * then on.
     */
    private static SimpleUserPlaceManager instance;
    private Context context;
    private AccountManager accountManager;
    private UserPlaceClient client;
    private UserPlaceRepository repository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleUserPlaceManager getInstance(Context context, AccountManager accountManager, UserPlaceClient client,
                                                     UserPlaceRepository repository) {
        if (instance == null) {
            instance = new SimpleUserPlaceManager(context, accountManager, client, repository);
        }
        return instance;
    }

    public SimpleUserPlaceManager(Context context, AccountManager accountManager, UserPlaceClient client, UserPlaceRepository repository) {
        this.context = context;
        this.accountManager = accountManager;
        this.client = client;
        this.repository = repository;
    }

    /**
     * Places belong to an account, so they need accounts and a signed-in user.
     */
    @Override
    public boolean isAvailable() {
        return accountManager.isAvailable() && accountManager.isUserConnected();
    }

    /**
     * Shown when the user keeps the "favourite places" setting on.
     */
    @Override
    public boolean isEnabled() {
        return isAvailable() && Prefs.getBoolean(context, context.getString(R.string.place_favorites_settings_key));
    }

    @Override
    public void load(final UserPlaceManagerListener listener) {
        // The signed-in check comes first, so a signed-out user's places are wiped even when
        // offline.
        if (!accountManager.isUserConnected()) {
            repository.clear();
            listener.onUserPlacesLoaded();
        } else if (!Internet.isAvailable(context)) {
            // Offline, the stored places stay as they are and the listener is told at once.
            listener.onUserPlacesLoaded();
        } else {
            // The client replaces the repository contents itself on success, so this callback
            // needs only the signal, not the list.
            client.getUserPlaces(new NornetorCallback<List<UserPlace>>() {
                @Override
                public void onSuccess(List<UserPlace> userPlaces) {
                    listener.onUserPlacesLoaded();
                }

                @Override
                public void onFailure(ClientFailure failure) {
                    // A failed fetch still signals the listener, so the caller is not left
                    // waiting; the places stored before stay in the repository.
                    Logs.error(this, "failure: " + failure);
                    listener.onUserPlacesLoaded();
                }
            });
        }
    }
}
