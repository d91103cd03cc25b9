/*
 * Fetches ride sets through Retrofit, converts the payload to models, stores them, and then passes
 * the same list to an optional callback. The public method starts the private one with canRetry
 * true. A retryable failure re-issues the request once with canRetry false, so at most two
 * requests are sent.
 */
package fr.nornetor.core.rides.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.repositories.RideSetRepository;
import fr.nornetor.core.rides.webservices.payloads.RideSetListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the ride sets into their repository. Results go to the callback only.
 */
public class RideSetClientRetrofit implements RideSetClient {
    private Context context;
    private AppBus appBus;
    private RideSetContract contract;
    private RideSetRepository rideSetRepository;

    public RideSetClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, RideSetRepository rideSetRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit creates the RideSetContract implementation from the adapter.
        this.contract = restAdapter.create(RideSetContract.class);
        this.rideSetRepository = rideSetRepository;
    }

    @Override
    public void getRideSets(final NornetorCallback<List<RideSet>> callback) {
        getRideSets(callback, true);
    }

    private void getRideSets(final NornetorCallback<List<RideSet>> callback, final boolean canRetry) {
        Logs.method(this);
        contract.getRideSets(new CommonRetrofitCallback<>(context, new Callback<RideSetListPayload>() {
            @Override
            public void success(RideSetListPayload payload, Response response) {
                List<RideSet> rideSets = payload.toRideSets();
                // save gets the list before onSuccess is called; when the callback is null the
                // sets are only stored.
                rideSetRepository.save(rideSets);
                if (callback != null) {
                    callback.onSuccess(rideSets);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                // Example: the first attempt fails with a retryable failure, so a second call runs
                // with canRetry false. Its failure, or any non-retryable one, goes to the
                // callback.
                if (canRetry && failure.isRetryable()) {
                    getRideSets(callback, false);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
