/*
 * Drives the favourites requests through UserBikeStationContract, each wrapped in a
 * CommonRetrofitCallback, and writes to the repository before calling the caller's callback, so a
 * caller sees the repository already updated. Fetching replaces the whole local set and retries
 * once on a retryable failure, while add and remove report failures at once. A null callback is
 * accepted everywhere and means nobody is told.
 */
package fr.nornetor.core.bikestations.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.payloads.UserBikeStationListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.UserBikeStationPayload;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the user's favourite stations in step with the server. The local repository changes only
 * after the server agrees; results go to the callback only.
 */
public class UserBikeStationClientRetrofit implements UserBikeStationClient {
    private Context context;
    private AppBus appBus;
    /**
     * Built once from the RestAdapter in the constructor; every request in this class goes through
     * it.
     */
    private UserBikeStationContract contract;
    private AccountManager accountManager;
    /**
     * Local mirror of the favourites, written only from success handlers.
     */
    private UserBikeStationRepository userBikeStationRepository;

    public UserBikeStationClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager,
                                         UserBikeStationRepository userBikeStationRepository) {
        this.context = context;
        this.appBus = appBus;
        this.contract = restAdapter.create(UserBikeStationContract.class);
        this.accountManager = accountManager;
        this.userBikeStationRepository = userBikeStationRepository;
    }

    @Override
    public void getUserBikeStations(final NornetorCallback<List<UserBikeStation>> callback) {
        // The public entry starts with the single retry still unused.
        getUserBikeStations(callback, false);
    }

    /**
     * retried is false on the first attempt and true on the retry, so a fetch makes at most two
     * requests; a retryable failure on the second attempt goes to the callback.
     */
    private void getUserBikeStations(final NornetorCallback<List<UserBikeStation>> callback, final boolean retried) {
        Logs.method(this);
        contract.getUserBikeStations(new CommonRetrofitCallback<>(context, new Callback<UserBikeStationListPayload>() {
            @Override
            public void success(UserBikeStationListPayload payload, Response response) {
                List<UserBikeStation> userBikeStations = payload.toUserBikeStations();
                // Clearing before saving makes the repository match the server list exactly, so
                // favourites removed elsewhere vanish locally; an empty server list empties the
                // repository.
                userBikeStationRepository.clear();
                for (UserBikeStation userBikeStation : userBikeStations) {
                    userBikeStationRepository.save(userBikeStation);
                }
                if (callback != null) {
                    callback.onSuccess(userBikeStations);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                // A retryable failure on the first try sends the same callback into a second
                // request instead of reporting it; a non-retryable failure, or any failure on the
                // retry, reaches onFailure.
                if (failure.isRetryable() && !retried) {
                    getUserBikeStations(callback, true);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void addUserBikeStation(final UserBikeStation userBikeStation, final NornetorCallback<UserBikeStation> callback) {
        // userBikeStation must not be null, since its idBikeStation is read for the log before any
        // request is made.
        Logs.method(this, "station: " + userBikeStation.idBikeStation);
        // The body carries only the station id; the returned payload is ignored and the caller
        // gets its own object back.
        contract.addUserBikeStation(new UserBikeStationPayload(userBikeStation), new CommonRetrofitCallback<>(context, new Callback<UserBikeStationPayload>() {
            @Override
            public void success(UserBikeStationPayload payload, Response response) {
                userBikeStationRepository.save(userBikeStation);
                if (callback != null) {
                    callback.onSuccess(userBikeStation);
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
    public void removeUserBikeStation(final UserBikeStation userBikeStation, final NornetorCallback<UserBikeStation> callback) {
        Logs.method(this, "station: " + userBikeStation.idBikeStation);
        // The DELETE path takes the station's id, not an id of the favourite entry.
        contract.removeUserBikeStation(userBikeStation.idBikeStation, new CommonRetrofitCallback<>(context, new Callback<UserBikeStationPayload>() {
            @Override
            public void success(UserBikeStationPayload payload, Response response) {
                // Removal from the repository is keyed by the same station id.
                userBikeStationRepository.remove(userBikeStation.idBikeStation);
                if (callback != null) {
                    callback.onSuccess(userBikeStation);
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
