/*
 * Loads ride base data in a chain. The stored ready flag is cleared, ride themes are fetched, and
 * rides are fetched only if the themes arrive. Every path, whether success, failure, an
 * unavailable feature or no connection, ends in setAsReady, which sets the flag and calls the
 * listener. isReady reads that same preference, so it is false while a load is running.
 */
package fr.nornetor.core.rides.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideTheme;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.rides.repositories.RideThemeRepository;
import fr.nornetor.core.rides.webservices.RideClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

/**
 * Loads themes, then rides (the client stores them). Whatever happens, a load ends ready.
 */
public class SimpleRideManager implements RideManager {

    /**
     * Shared by every getInstance caller, although the public constructor can still build separate
     * instances.
     */
    private static SimpleRideManager instance;
    private Context context;
    private RideClient client;
    private RideRepository repository;
    private RideThemeRepository themeRepository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleRideManager getInstance(Context context, RideClient client, RideRepository repository, RideThemeRepository themeRepository) {
        if (instance == null) {
            instance = new SimpleRideManager(context, client, repository, themeRepository);
        }
        return instance;
    }

    public SimpleRideManager(Context context, RideClient client, RideRepository repository, RideThemeRepository themeRepository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
        this.themeRepository = themeRepository;
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.RIDES.isAvailable(context);
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when the feature is available and the show_rides preference is true.
        return isAvailable() && Prefs.getBoolean(context, "show_rides");
    }

    @Override
    public boolean isReady() {
        // Reads the flag that load clears and setAsReady sets.
        return Prefs.getBoolean(context, "prefs_ride_base_data_loaded");
    }

    @Override
    public void load(final RideManagerListener listener) {
        // Cleared first, so isReady reports false until this load reaches setAsReady.
        Prefs.editBoolean(context, "prefs_ride_base_data_loaded", false);
        // Without the feature or a connection, nothing is fetched, yet the flag is still set and
        // the listener is still called.
        if (!isAvailable() || !Internet.isAvailable(context)) {
            setAsReady(listener);
            return;
        }
        client.getRideThemes(new NornetorCallback<List<RideTheme>>() {
            @Override
            public void onSuccess(List<RideTheme> themes) {
                // Rides are requested only after the themes succeed, so a theme failure skips the
                // ride request.
                loadRides(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    private void loadRides(final RideManagerListener listener) {
        client.getRides(new NornetorCallback<List<Ride>>() {
            @Override
            public void onSuccess(List<Ride> rides) {
                setAsReady(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                // A ride failure is logged and still ends ready, so each path through load ends in
                // one setAsReady call.
                setAsReady(listener);
            }
        });
    }

    private void setAsReady(RideManagerListener listener) {
        Prefs.editBoolean(context, "prefs_ride_base_data_loaded", true);
        // The flag is set before the callback, so the listener already sees isReady as true.
        listener.onRidesLoaded();
    }
}
