/*
 * Fetches the bike parking list through the Retrofit contract, wrapped in a
 * CommonRetrofitCallback. On success the payload becomes BikeParking models, which are saved to
 * the repository and then handed to the caller's callback. On failure the error becomes a
 * ClientFailure; a retryable one on the first attempt sends the request once more. The callback
 * may be null, in which case only storing happens.
 */
package fr.nornetor.core.parkings.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.parkings.webservices.payloads.BikeParkingListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the bike parkings into their repository. Results go to the callback only.
 */
public class ParkingsClientRetrofit implements ParkingsClient {

    private static ParkingsClientRetrofit instance;

    private Context context;
    private AppBus appBus;
    private ParkingsContract contract;
    private BikeParkingRepository bikeParkingRepository;

    /**
     * The first call builds the instance from its arguments; later calls return it and ignore
     * theirs, including a different RestAdapter or repository.
     */
    public static ParkingsClientRetrofit getInstance(Context context, AppBus appBus, RestAdapter restAdapter, BikeParkingRepository bikeParkingRepository) {
        if (instance == null) {
            instance = new ParkingsClientRetrofit(context, appBus, restAdapter, bikeParkingRepository);
        }
        return instance;
    }

    private ParkingsClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, BikeParkingRepository bikeParkingRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit builds the ParkingsContract implementation from the adapter once, here, and
        // every request reuses it.
        this.contract = restAdapter.create(ParkingsContract.class);
        this.bikeParkingRepository = bikeParkingRepository;
    }

    @Override
    public void getBikeParkings(final NornetorCallback<List<BikeParking>> callback) {
        getBikeParkings(callback, true);
    }

    /**
     * retry is true only for the first attempt, so at most two requests go out: a retryable
     * failure calls again with retry false, and that call's failure, retryable or not, reaches the
     * callback.
     */
    private void getBikeParkings(final NornetorCallback<List<BikeParking>> callback, final boolean retry) {
        Logs.method(this);
        contract.getBikeParkings(new CommonRetrofitCallback<>(context, new Callback<BikeParkingListPayload>() {
            @Override
            public void success(BikeParkingListPayload payload, Response response) {
                List<BikeParking> parkings = payload.toBikeParkings();
                bikeParkingRepository.save(parkings);
                if (callback != null) {
                    callback.onSuccess(parkings);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (retry && failure.isRetryable()) {
                    getBikeParkings(callback, false);
                } else if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
