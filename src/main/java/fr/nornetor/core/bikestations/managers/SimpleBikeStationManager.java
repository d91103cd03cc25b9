/*
 * Decides whether bike-share data is offered and shown, and runs its first load: providers are
 * fetched first, then stations, and the client stores each list in the repositories itself. The
 * manager writes only two preference entries. One is the ready flag, cleared when load starts and
 * set again when the chain ends; the other is the stations' bounds, which getBounds reads back,
 * falling back on the zone's bounds. getInstance keeps one shared instance built from the first
 * arguments it receives.
 */
package fr.nornetor.core.bikestations.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Zones;

import java.util.ArrayList;
import java.util.List;

/**
 * The client stores what it loads in the repositories; this manager keeps the ready flag and the
 * stations' area in the preferences.
 */
public class SimpleBikeStationManager implements BikeStationManager {

    private static SimpleBikeStationManager instance;
    private Context context;
    private BikeStationClient client;
    private BikeStationRepository repository;
    private BikeStationProviderRepository providerRepository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleBikeStationManager getInstance(Context context, BikeStationClient client, BikeStationRepository repository,
                                                       BikeStationProviderRepository providerRepository) {
        if (instance == null) {
            instance = new SimpleBikeStationManager(context, client, repository, providerRepository);
        }
        return instance;
    }

    public SimpleBikeStationManager(Context context, BikeStationClient client, BikeStationRepository repository,
                                    BikeStationProviderRepository providerRepository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
        this.providerRepository = providerRepository;
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.BSS.isAvailable(context);
    }

    @Override
    public boolean isEnabled() {
        // Shown only when the feature is available and the user's show_vls preference is on.
        return isAvailable() && Prefs.getBoolean(context, "show_vls");
    }

    @Override
    public boolean isReady() {
        return Prefs.getBoolean(context, "prefs_bss_base_data_loaded");
    }

    @Override
    public Bounds getBounds() {
        // Null until a set of bounds has been stored under bss_bounds.
        Bounds bounds = Prefs.getObject(context, "bss_bounds", Bounds.class);
        return bounds != null ? bounds : Zones.getBounds(context);
    }

    /**
     * Providers, then stations. Whatever happens, the manager ends ready and the listener is called
     * once.
     */
    @Override
    public void load(final BikeStationManagerListener listener) {
        // Cleared first so that isReady reports false while this load runs; each path below ends
        // in setAsReady, which sets the flag back.
        Prefs.editBoolean(context, "prefs_bss_base_data_loaded", false);
        // Without the feature or a connection nothing is fetched, but the manager still becomes
        // ready, so whoever waits on the listener is told.
        if (!isAvailable() || !Internet.isAvailable(context)) {
            setAsReady(listener);
            return;
        }
        client.getBikeStationProviders(new NornetorCallback<List<BikeStationProvider>>() {
            @Override
            public void onSuccess(List<BikeStationProvider> providers) {
                // Stations are requested only after the providers succeed, so a provider failure
                // skips the stations as well.
                loadStations(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    private void loadStations(final BikeStationManagerListener listener) {
        client.getBikeStations(new NornetorCallback<List<BikeStation>>() {
            @Override
            public void onSuccess(List<BikeStation> stations) {
                List<GeoPoint> points = new ArrayList<>();
                for (BikeStation station : stations) {
                    points.add(station.location);
                }
                // An empty station list leaves the stored bounds as they were, so getBounds keeps
                // returning the previous area or the zone's.
                if (!points.isEmpty()) {
                    Prefs.editObject(context, "bss_bounds", new Bounds(points));
                }
                setAsReady(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    private void setAsReady(BikeStationManagerListener listener) {
        // The flag is set before the listener runs, so the listener already sees isReady as true.
        Prefs.editBoolean(context, "prefs_bss_base_data_loaded", true);
        listener.onBikeStationsLoaded();
    }
}
