/*
 * Decides whether bike parkings are offered and shown, and runs their load through the
 * ParkingsClient while keeping a ready flag in Prefs under prefs_parking_base_data_loaded. load
 * clears the flag, then sets it through setAsReady in one of two ways: at once, when the feature
 * is unavailable or there is no connection, or from the client's callback on success or on
 * failure. setAsReady sets the flag before it tells the listener, so isReady already answers true
 * inside onBikeParkingsLoaded.
 */
package fr.nornetor.core.parkings.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.parkings.webservices.ParkingsClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

/**
 * The client stores the parkings it loads; whatever happens, a load ends ready.
 */
public class SimpleBikeParkingManager implements BikeParkingManager {

    /**
     * Shared by getInstance; the public constructor can still build other, separate managers.
     */
    private static SimpleBikeParkingManager instance;
    private Context context;
    private ParkingsClient client;
    private BikeParkingRepository repository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimpleBikeParkingManager getInstance(Context context, ParkingsClient client, BikeParkingRepository repository) {
        if (instance == null) {
            instance = new SimpleBikeParkingManager(context, client, repository);
        }
        return instance;
    }

    public SimpleBikeParkingManager(Context context, ParkingsClient client, BikeParkingRepository repository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.PARKING.isAvailable(context);
    }

    @Override
    public boolean isEnabled() {
        // Both the feature availability and the user's show_parkings preference must be true.
        return isAvailable() && Prefs.getBoolean(context, "show_parkings");
    }

    @Override
    public boolean isReady() {
        // Reads the flag that load clears and setAsReady sets; this class never sets it anywhere
        // else.
        return Prefs.getBoolean(context, "prefs_parking_base_data_loaded");
    }

    @Override
    public void load(final BikeParkingManagerListener listener) {
        // Clearing the flag first makes isReady false for the whole time a request is in flight.
        Prefs.editBoolean(context, "prefs_parking_base_data_loaded", false);
        // With nothing to fetch, the listener is still called, synchronously, before load returns.
        if (!isAvailable() || !Internet.isAvailable(context)) {
            setAsReady(listener);
            return;
        }
        // The list given to onSuccess is not used here; only the end of the load matters to this
        // manager.
        client.getBikeParkings(new NornetorCallback<List<BikeParking>>() {
            @Override
            public void onSuccess(List<BikeParking> bikeParkings) {
                setAsReady(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                // A failure is logged, then ends exactly like a success, so isReady turns true
                // either way.
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    /**
     * The listener is called without a null check, so load needs a non-null listener.
     */
    private void setAsReady(BikeParkingManagerListener listener) {
        Prefs.editBoolean(context, "prefs_parking_base_data_loaded", true);
        listener.onBikeParkingsLoaded();
    }
}
