/*
 * Refreshes the signed-in user's favourite stations and tells the listener when it is done.
 * Without a signed-in user, the stored favourites are cleared. Without a connection, they are left
 * as they are. Otherwise the server list is requested, and the listener is called on success and
 * on failure alike, so each path calls it exactly once. getInstance keeps one shared instance
 * built from its first arguments.
 */
package fr.nornetor.core.bikestations.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClient;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.utils.Internet;

import java.util.List;

public class SimpleUserBikeStationManager implements UserBikeStationManager {

    private static SimpleUserBikeStationManager instance;
    private Context context;
    private AccountManager accountManager;
    private UserBikeStationClient client;
    private UserBikeStationRepository repository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleUserBikeStationManager getInstance(Context context, AccountManager accountManager, UserBikeStationClient client,
                                                           UserBikeStationRepository repository) {
        if (instance == null) {
            instance = new SimpleUserBikeStationManager(context, accountManager, client, repository);
        }
        return instance;
    }

    public SimpleUserBikeStationManager(Context context, AccountManager accountManager, UserBikeStationClient client,
                                        UserBikeStationRepository repository) {
        this.context = context;
        this.accountManager = accountManager;
        this.client = client;
        this.repository = repository;
    }

    @Override
    public void load(final UserBikeStationManagerListener listener) {
        // The sign-in check comes first, so a signed-out user's favourites are cleared even when
        // offline.
        if (!accountManager.isUserConnected()) {
            repository.clear();
            listener.onUserBikeStationsLoaded();
        } else if (!Internet.isAvailable(context)) {
            listener.onUserBikeStationsLoaded();
        } else {
            client.getUserBikeStations(new NornetorCallback<List<UserBikeStation>>() {
                @Override
                public void onSuccess(List<UserBikeStation> userBikeStations) {
                    listener.onUserBikeStationsLoaded();
                }

                @Override
                public void onFailure(ClientFailure failure) {
                    Logs.error(this, "failure: " + failure);
                    // A failure is only logged; the listener is still called so that the caller's
                    // wait ends.
                    listener.onUserBikeStationsLoaded();
                }
            });
        }
    }
}
