/*
 * Loads the geoagglos behind a feature flag and a connectivity check, then tells the listener that
 * loading ended. The listener is called on every shown path (feature off, offline, success or
 * failure), so callers must treat the callback as completion, not success. A static field keeps
 * one shared instance for the process.
 */
package fr.nornetor.core.geoagglos.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geoagglos.GeoAgglo;
import fr.nornetor.core.geoagglos.repositories.GeoAggloRepository;
import fr.nornetor.core.geoagglos.webservices.GeoAggloClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

public class SimpleGeoAggloManager implements GeoAggloManager {

    /**
     * Holds the first instance built by getInstance. The public constructor can still create
     * others, which do not replace it.
     */
    private static SimpleGeoAggloManager instance;
    private Context context;
    private GeoAggloClient client;
    private GeoAggloRepository repository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleGeoAggloManager getInstance(Context context, GeoAggloClient client, GeoAggloRepository repository) {
        if (instance == null) {
            instance = new SimpleGeoAggloManager(context, client, repository);
        }
        return instance;
    }

    public SimpleGeoAggloManager(Context context, GeoAggloClient client, GeoAggloRepository repository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
    }

    @Override
    public boolean isAvailable() {
        // Checks the flag against the context given at construction, each time it is called.
        return AppFeature.GEOAGGLO.isAvailable(context);
    }

    @Override
    public void load(final GeoAggloManagerListener listener) {
        // When the feature is off or there is no connection, no request is made. The listener is
        // still notified synchronously, before load returns.
        if (!isAvailable() || !Internet.isAvailable(context)) {
            listener.onGeoAgglosLoaded();
            return;
        }
        client.getGeoAgglos(new NornetorCallback<List<GeoAgglo>>() {
            @Override
            public void onSuccess(List<GeoAgglo> geoAgglos) {
                // The loaded list is not passed on, because the listener only learns that loading
                // ended.
                listener.onGeoAgglosLoaded();
            }

            @Override
            public void onFailure(ClientFailure failure) {
                // Failures are only logged. The listener gets the same signal as on success, so a
                // failed load cannot be told apart from a good one through it.
                Logs.error(this, "failure: " + failure);
                listener.onGeoAgglosLoaded();
            }
        });
    }
}
