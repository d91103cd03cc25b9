/*
 * Decides whether to fetch ride sets, and always ends by telling the listener they are loaded.
 * When the rides feature or the network is unavailable, load skips the request and calls
 * onRideSetsLoaded at once. Otherwise it asks the client and calls the same method on success and
 * on failure. So each load call reaches the listener exactly once, whatever happens.
 */
package fr.nornetor.core.rides.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.repositories.RideSetRepository;
import fr.nornetor.core.rides.webservices.RideSetClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

public class SimpleRideSetManager implements RideSetManager {

    /**
     * Shared instance built by the first getInstance call; the public constructor can still make
     * others.
     */
    private static SimpleRideSetManager instance;
    private Context context;
    private RideSetClient client;
    private RideSetRepository repository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleRideSetManager getInstance(Context context, RideSetClient client, RideSetRepository repository) {
        if (instance == null) {
            instance = new SimpleRideSetManager(context, client, repository);
        }
        return instance;
    }

    public SimpleRideSetManager(Context context, RideSetClient client, RideSetRepository repository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
    }

    @Override
    public void load(final RideSetManagerListener listener) {
        if (!AppFeature.RIDES.isAvailable(context) || !Internet.isAvailable(context)) {
            listener.onRideSetsLoaded();
            return;
        }
        client.getRideSets(new NornetorCallback<List<RideSet>>() {
            @Override
            public void onSuccess(List<RideSet> rideSets) {
                listener.onRideSetsLoaded();
            }

            @Override
            public void onFailure(ClientFailure failure) {
                // A failure is only logged, so the listener cannot tell it from a success.
                Logs.error(this, "failure: " + failure);
                listener.onRideSetsLoaded();
            }
        });
    }
}
