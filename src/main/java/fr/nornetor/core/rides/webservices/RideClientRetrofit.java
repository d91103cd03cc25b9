/*
 * Fetches rides and ride themes over Retrofit, converts each payload to models, stores them, then
 * reports to an optional callback. Each public method starts its private twin with retry set to
 * true. A retryable failure calls it again with retry false, so a request is sent at most twice
 * before the callback hears of the failure. Rides are reported only when the repository
 * transaction ends, while themes are reported right after save returns.
 */
package fr.nornetor.core.rides.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideTheme;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.rides.repositories.RideThemeRepository;
import fr.nornetor.core.rides.webservices.payloads.RideListPayload;
import fr.nornetor.core.rides.webservices.payloads.RideThemeListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads rides and ride themes into their repositories. Results go to the callback only; a
 * retryable failure re-issues the request once.
 */
public class RideClientRetrofit implements RideClient {
    private Context context;
    private AppBus appBus;
    private RideContract contract;
    private AccountManager accountManager;
    private RideRepository rideRepository;
    private RideThemeRepository rideThemeRepository;

    public RideClientRetrofit(Context context,
                              AppBus appBus,
                              RestAdapter restAdapter,
                              AccountManager accountManager,
                              RideRepository rideRepository,
                              RideThemeRepository rideThemeRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit builds the RideContract implementation from the adapter, once, here.
        this.contract = restAdapter.create(RideContract.class);
        this.accountManager = accountManager;
        this.rideRepository = rideRepository;
        this.rideThemeRepository = rideThemeRepository;
    }

    @Override
    public void getRides(final NornetorCallback<List<Ride>> callback) {
        getRides(callback, true);
    }

    /**
     * retry is true only on the first attempt; the re-issued request passes false, so it cannot
     * loop.
     */
    private void getRides(final NornetorCallback<List<Ride>> callback, final boolean retry) {
        Logs.method(this);
        contract.getRides(new CommonRetrofitCallback<>(context, new Callback<RideListPayload>() {
            @Override
            public void success(RideListPayload payload, Response response) {
                // Each ride payload is converted in order, and this same list is both saved and
                // handed to the callback.
                final List<Ride> rides = payload.toRides();
                // The callback is told once the rides are stored.
                rideRepository.save(rides, new RepositoryTransactionListener() {
                    @Override
                    public void onTransactionEnd() {
                        // The callback may be null; the rides are still stored.
                        if (callback != null) {
                            callback.onSuccess(rides);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                // Example: a first retryable failure re-issues the request with retry false; if
                // that one fails too, retry is false and the failure goes to the callback. A
                // non-retryable failure goes straight to the callback.
                if (retry && failure.isRetryable()) {
                    getRides(callback, false);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void getRideThemes(final NornetorCallback<List<RideTheme>> callback) {
        getRideThemes(callback, true);
    }

    private void getRideThemes(final NornetorCallback<List<RideTheme>> callback, final boolean retry) {
        Logs.method(this);
        contract.getRideThemes(new CommonRetrofitCallback<>(context, new Callback<RideThemeListPayload>() {
            @Override
            public void success(RideThemeListPayload payload, Response response) {
                List<RideTheme> themes = payload.toRideThemes();
                // save is called before onSuccess and gets no listener, so the callback runs once
                // save returns, rather than on a transaction end as for rides.
                rideThemeRepository.save(themes);
                if (callback != null) {
                    callback.onSuccess(themes);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                // Same single retry as for rides: at most two requests, then the failure reaches
                // the callback.
                if (retry && failure.isRetryable()) {
                    getRideThemes(callback, false);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
