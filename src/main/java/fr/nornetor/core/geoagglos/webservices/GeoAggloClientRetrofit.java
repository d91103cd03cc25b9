/*
 * Fetches the agglomeration list through a Retrofit contract, turns the payload into GeoAgglo
 * objects, saves them through the repository and only then tells the callback. A failed call is
 * wrapped as a ClientFailure. When that failure is retryable, the request is sent once more before
 * the callback hears of it. A failure on the second attempt goes straight to the callback.
 */
package fr.nornetor.core.geoagglos.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geoagglos.GeoAgglo;
import fr.nornetor.core.geoagglos.repositories.GeoAggloRepository;
import fr.nornetor.core.geoagglos.webservices.payload.GeoAggloListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the agglomerations into their repository. Results go to the callback only.
 */
public class GeoAggloClientRetrofit implements GeoAggloClient {
    private Context context;
    private AppBus appBus;
    private GeoAggloContract contract;
    private GeoAggloRepository geoAggloRepository;

    public GeoAggloClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, GeoAggloRepository geoAggloRepository) {
        this.context = context;
        this.appBus = appBus;
        // The Retrofit implementation of the contract is created once here and reused for every
        // request.
        this.contract = restAdapter.create(GeoAggloContract.class);
        this.geoAggloRepository = geoAggloRepository;
    }

    @Override
    public void getGeoAgglos(final NornetorCallback<List<GeoAgglo>> callback) {
        getGeoAgglos(callback, false);
    }

    /**
     * retried marks the second attempt and caps retries at one: the first attempt runs with false,
     * a retryable failure reruns with true, and a failure then goes to the callback.
     */
    private void getGeoAgglos(final NornetorCallback<List<GeoAgglo>> callback, final boolean retried) {
        Logs.method(this);
        contract.getGeoAgglos(new CommonRetrofitCallback<>(context, new Callback<GeoAggloListPayload>() {
            @Override
            public void success(GeoAggloListPayload payload, Response response) {
                List<GeoAgglo> geoAgglos = payload.toGeoAgglos();
                // The list is saved before the callback, so a listener that reads the repository
                // on success already sees the new rows.
                geoAggloRepository.save(geoAgglos);
                if (callback != null) {
                    callback.onSuccess(geoAgglos);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (failure.isRetryable() && !retried) {
                    getGeoAgglos(callback, true);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
