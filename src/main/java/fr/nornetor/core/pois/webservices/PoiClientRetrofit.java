/*
 * Wraps the Retrofit PoiContract calls for POIs, categories and labels. Each request follows the
 * same path. On success the payload becomes model objects, they are saved through the matching
 * repository, and then they are passed to the callback. On error the RetrofitError is logged,
 * turned into a ClientFailure and passed on. Each Retrofit callback is wrapped in
 * CommonRetrofitCallback with the context before it reaches the contract.
 */
package fr.nornetor.core.pois.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.PoiLabel;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiLabelRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.pois.webservices.payloads.PoiCategoryListPayload;
import fr.nornetor.core.pois.webservices.payloads.PoiLabelListPayload;
import fr.nornetor.core.pois.webservices.payloads.PoiListPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads POIs, their categories and labels into their repositories. Results go to the callback
 * only; a retryable failure re-issues the request.
 */
public class PoiClientRetrofit implements PoiClient {
    private Context context;
    private AppBus appBus;
    private PoiContract contract;
    private AccountManager accountManager;
    private PoiRepository poiRepository;
    private PoiCategoryRepository poiCategoryRepository;
    private PoiLabelRepository poiLabelRepository;

    public PoiClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager,
                             PoiRepository poiRepository, PoiCategoryRepository poiCategoryRepository, PoiLabelRepository poiLabelRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit builds the implementation of PoiContract's declared calls from the RestAdapter,
        // once per client.
        this.contract = restAdapter.create(PoiContract.class);
        this.accountManager = accountManager;
        this.poiRepository = poiRepository;
        this.poiCategoryRepository = poiCategoryRepository;
        this.poiLabelRepository = poiLabelRepository;
    }

    @Override
    public void getPois(final NornetorCallback<List<Poi>> callback) {
        Logs.method(this);
        contract.getPois(new CommonRetrofitCallback<>(context, new Callback<PoiListPayload>() {
            @Override
            public void success(PoiListPayload payload, Response response) {
                // The same converted list is first saved, then handed to the callback.
                List<Poi> pois = payload.toPois();
                // Saved before the callback runs, so a callback that reads the repository sees
                // this response.
                poiRepository.save(pois);
                // A null callback is allowed; the data is still saved.
                if (callback != null) {
                    callback.onSuccess(pois);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // The failure is built from the context and the error. Nothing is saved, so the
                // rows stored earlier stay as they were.
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void getPoiCategories(final NornetorCallback<List<PoiCategory>> callback) {
        Logs.method(this);
        contract.getPoiCategories(new CommonRetrofitCallback<>(context, new Callback<PoiCategoryListPayload>() {
            @Override
            public void success(PoiCategoryListPayload payload, Response response) {
                List<PoiCategory> categories = payload.toPoiCategories();
                // Saved before the callback, so the next step of a chained load can rely on the
                // new categories.
                poiCategoryRepository.save(categories);
                // With no callback the categories are still stored.
                if (callback != null) {
                    callback.onSuccess(categories);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // Categories are left untouched on failure, because save runs only on the success
                // path.
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void getPoiLabels(final NornetorCallback<List<PoiLabel>> callback) {
        Logs.method(this);
        contract.getPoiLabels(new CommonRetrofitCallback<>(context, new Callback<PoiLabelListPayload>() {
            @Override
            public void success(PoiLabelListPayload payload, Response response) {
                List<PoiLabel> labels = payload.toPoiLabels();
                // Stored first, then the same list goes to the callback.
                poiLabelRepository.save(labels);
                // A null callback only skips the notification; the labels are still saved.
                if (callback != null) {
                    callback.onSuccess(labels);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // On failure no labels are saved; the caller gets a ClientFailure built from the
                // context and error.
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
