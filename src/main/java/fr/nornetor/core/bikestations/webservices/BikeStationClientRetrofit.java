/*
 * Calls the bike-share web service through a Retrofit contract that is built once from the
 * RestAdapter, and writes each answer to the repositories before anyone is told. Stations and
 * providers replace the stored ones and are reported only to an optional callback. Availabilities
 * go to the station repository and then to the callback; when the callback is null, they go to the
 * app bus as success or failure events instead. Every request is wrapped in a
 * CommonRetrofitCallback with the context. getInstance builds one shared instance and ignores the
 * arguments of later calls.
 */
package fr.nornetor.core.bikestations.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilitiesFailedEvent;
import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilitiesSuccessEvent;
import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilityFailedEvent;
import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilitySuccessEvent;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationAvailabilityListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationAvailabilityPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationProviderListPayload;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.injects.bus.AppBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads stations, providers and availabilities and keeps the repositories up to date. The
 * availability calls report to the callback or, when it is null, post an event on the bus.
 */
public class BikeStationClientRetrofit implements BikeStationClient {

    private static BikeStationClientRetrofit instance;

    private Context context;
    private AppBus appBus;
    private BikeStationContract contract;
    private BikeStationRepository bikeStationRepository;
    private BikeStationProviderRepository bikeStationProviderRepository;

    /**
     * The first call creates the instance and its contract; later calls return that instance
     * whatever they pass.
     */
    public static BikeStationClientRetrofit getInstance(Context context, AppBus appBus, RestAdapter restAdapter,
                                                        BikeStationRepository bikeStationRepository,
                                                        BikeStationProviderRepository bikeStationProviderRepository) {
        if (instance == null) {
            instance = new BikeStationClientRetrofit(context, appBus, restAdapter, bikeStationRepository, bikeStationProviderRepository);
        }
        return instance;
    }

    private BikeStationClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter,
                                      BikeStationRepository bikeStationRepository,
                                      BikeStationProviderRepository bikeStationProviderRepository) {
        this.context = context;
        this.appBus = appBus;
        // Retrofit builds the implementation of the BikeStationContract interface from its
        // annotations here, once per instance.
        this.contract = restAdapter.create(BikeStationContract.class);
        this.bikeStationRepository = bikeStationRepository;
        this.bikeStationProviderRepository = bikeStationProviderRepository;
    }

    @Override
    public void getBikeStations(final NornetorCallback<List<BikeStation>> callback) {
        Logs.method(this);
        contract.getBikeStations(new CommonRetrofitCallback<>(context, new Callback<BikeStationListPayload>() {
            @Override
            public void success(BikeStationListPayload payload, Response response) {
                List<BikeStation> stations = payload.toBikeStations();
                // Saved before the callback runs, so a listener that reads the repository already
                // sees the new stations; SimpleBikeStationManager relies on this.
                bikeStationRepository.save(stations);
                // With a null callback a station load is silent: unlike the availability calls, no
                // event is posted.
                if (callback != null) {
                    callback.onSuccess(stations);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // The Retrofit error is turned into a ClientFailure, using the context, before it
                // is passed on.
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void getBikeStationProviders(final NornetorCallback<List<BikeStationProvider>> callback) {
        Logs.method(this);
        contract.getBikeStationProviders(new CommonRetrofitCallback<>(context, new Callback<BikeStationProviderListPayload>() {
            @Override
            public void success(BikeStationProviderListPayload payload, Response response) {
                List<BikeStationProvider> providers = payload.toBikeStationProviders();
                // Providers are stored before the callback runs; SimpleBikeStationManager moves on
                // to the stations from that callback without saving the providers itself.
                bikeStationProviderRepository.save(providers);
                if (callback != null) {
                    callback.onSuccess(providers);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }

    @Override
    public void getAvailabilities(NornetorCallback<List<BikeStationAvailability>> callback) {
        // A null id list stands for every station in this request.
        loadAvailabilities(null, callback);
    }

    @Override
    public void getAvailabilities(List<BikeStation> bikeStations, NornetorCallback<List<BikeStationAvailability>> callback) {
        // Only the ids are sent; for example, stations with ids 12 and 40 give the list [12, 40],
        // and an empty station list gives an empty id list, not null.
        List<Long> ids = new ArrayList<>();
        for (BikeStation bikeStation : bikeStations) {
            ids.add(bikeStation.id);
        }
        loadAvailabilities(ids, callback);
    }

    /**
     * Availabilities are not retried: they are only worth having now.
     */
    private void loadAvailabilities(List<Long> ids, final NornetorCallback<List<BikeStationAvailability>> callback) {
        Logs.method(this, "ids: " + ids);
        contract.getAvailabilities(ids, new CommonRetrofitCallback<>(context, new Callback<BikeStationAvailabilityListPayload>() {
            @Override
            public void success(BikeStationAvailabilityListPayload payload, Response response) {
                List<BikeStationAvailability> availabilities = payload.toBikeStationAvailabilities();
                // Stored through the station repository, which keeps them apart from the stations
                // and attaches them when stations are read later.
                bikeStationRepository.saveAvailabilities(availabilities);
                // A given callback receives the result in place of the bus; the event is posted
                // only when no callback is given.
                if (callback != null) {
                    callback.onSuccess(availabilities);
                } else {
                    appBus.post(new GetBikeStationAvailabilitiesSuccessEvent(availabilities));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                } else {
                    // With no callback, the failure is posted as an event so that bus listeners
                    // learn the request ended.
                    appBus.post(new GetBikeStationAvailabilitiesFailedEvent(failure));
                }
            }
        }));
    }

    @Override
    public void getAvailability(final BikeStation station, final NornetorCallback<BikeStation> callback) {
        // station must not be null: its id is read here, before the request is sent.
        Logs.method(this, "station: " + station.id);
        contract.getAvailability(station.id, new CommonRetrofitCallback<>(context, new Callback<BikeStationAvailabilityPayload>() {
            @Override
            public void success(BikeStationAvailabilityPayload payload, Response response) {
                BikeStationAvailability availability = payload.toBikeStationAvailability();
                // Wrapped in a one-element list so the list-based save can be reused for a single
                // availability.
                bikeStationRepository.saveAvailabilities(Collections.singletonList(availability));
                // The station the caller holds is updated in place.
                station.availableBikes = availability.availableBikes;
                station.availablePlaces = availability.availablePlaces;
                station.status = availability.status;
                station.updated = availability.updated;
                // The same station object is passed on or posted, so the caller already holds the
                // new values either way.
                if (callback != null) {
                    callback.onSuccess(station);
                } else {
                    appBus.post(new GetBikeStationAvailabilitySuccessEvent(station));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                } else {
                    appBus.post(new GetBikeStationAvailabilityFailedEvent(failure));
                }
            }
        }));
    }
}
