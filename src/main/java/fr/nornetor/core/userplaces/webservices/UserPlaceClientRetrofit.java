/*
 * Talks to the user-places endpoints through Retrofit and mirrors each accepted change in the
 * local repository. getUserPlaces replaces the whole store with the server list and retries once
 * after a retryable failure. addUserPlace saves the place the server returns, with its id.
 * removeUserPlace deletes the local row by id once the server has deleted it. Every request is
 * wrapped in CommonRetrofitCallback, and each path allows a null callback.
 */
package fr.nornetor.core.userplaces.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.userplaces.webservices.payloads.UserPlaceListPayload;
import fr.nornetor.core.userplaces.webservices.payloads.UserPlacePayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the user's places in step with the server. The local repository changes only after the
 * server agrees; results go to the callback only.
 */
public class UserPlaceClientRetrofit implements UserPlaceClient {
    private Context context;
    private AppBus appBus;
    private UserPlaceContract contract;
    private AccountManager accountManager;
    private UserPlaceRepository userPlaceRepository;

    public UserPlaceClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager,
                                   UserPlaceRepository userPlaceRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit builds the contract proxy once from the annotated interface.
        this.contract = restAdapter.create(UserPlaceContract.class);
        this.accountManager = accountManager;
        this.userPlaceRepository = userPlaceRepository;
    }

    @Override
    public void getUserPlaces(final NornetorCallback<List<UserPlace>> callback) {
        // Public calls start with one retry allowed.
        getUserPlaces(callback, true);
    }

    /**
     * mayRetry is true on the first request and false on the retry, so a second retryable failure
     * reaches the callback instead of starting another request.
     */
    private void getUserPlaces(final NornetorCallback<List<UserPlace>> callback, final boolean mayRetry) {
        Logs.method(this);
        contract.getUserPlaces(new CommonRetrofitCallback<>(context, new Callback<UserPlaceListPayload>() {
            @Override
            public void success(UserPlaceListPayload payload, Response response) {
                List<UserPlace> userPlaces = payload.toUserPlaces();
                // Clearing before saving drops places that were deleted on the server; an empty
                // list leaves the store empty.
                userPlaceRepository.clear();
                for (UserPlace userPlace : userPlaces) {
                    userPlaceRepository.save(userPlace);
                }
                if (callback != null) {
                    callback.onSuccess(userPlaces);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                // For example, a first retryable failure calls again with mayRetry false; if that
                // request also fails, the callback gets the second failure. The same callback is
                // passed along, so the caller hears the outcome once.
                if (mayRetry && failure.isRetryable()) {
                    getUserPlaces(callback, false);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void addUserPlace(UserPlace userPlace, final NornetorCallback<UserPlace> callback) {
        Logs.method(this, "userPlace: " + userPlace);
        contract.addUserPlace(UserPlacePayload.fromUserPlace(userPlace), new CommonRetrofitCallback<>(context, new Callback<UserPlacePayload>() {
            @Override
            public void success(UserPlacePayload payload, Response response) {
                // The server's copy is stored rather than the argument, since only it carries the
                // id the server gave.
                UserPlace stored = payload.toUserPlace();
                userPlaceRepository.save(stored);
                if (callback != null) {
                    callback.onSuccess(stored);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                if (callback != null) {
                    callback.onFailure(ClientFailure.retrofit(context, error));
                }
            }
        }));
    }

    @Override
    public void removeUserPlace(final UserPlace userPlace, final NornetorCallback<UserPlace> callback) {
        Logs.method(this, "userPlace: " + userPlace);
        // Only the id goes to the server, and on success the callback gets the caller's own object
        // rather than the response body.
        contract.removeUserPlace(userPlace.id, new CommonRetrofitCallback<>(context, new Callback<UserPlacePayload>() {
            @Override
            public void success(UserPlacePayload payload, Response response) {
                // The local row is removed by the same id that was sent in the request.
                userPlaceRepository.remove(userPlace.id);
                if (callback != null) {
                    callback.onSuccess(userPlace);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                if (callback != null) {
                    callback.onFailure(ClientFailure.retrofit(context, error));
                }
            }
        }));
    }
}
