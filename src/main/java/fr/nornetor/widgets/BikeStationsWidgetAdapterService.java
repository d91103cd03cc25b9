/*
 * Builds the data behind the widget's station list whenever the platform asks for a view factory.
 * onCreate injects the service and registers it on the app bus. onGetViewFactory then gathers the
 * signed-in user's saved stations, appends up to three nearby ones when a location is known, and
 * decides whether the data counts as obsolete. It passes all of this to
 * BikeStationsWidgetViewsFactory.
 */
package fr.nornetor.widgets;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.github.mathieudebrito.utils.Internet;
import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.bikestations.comparators.BikeStationDistanceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is used to get covenient {@link RemoteViewsService.RemoteViewsFactory} in order to provide content to the widget ListView.
 */
public class BikeStationsWidgetAdapterService extends RemoteViewsService {

    /**
     * Null until onCreate injects them; onGetViewFactory relies on every one of them.
     */
    @Inject
    protected AppBus bus;

    @Inject
    protected AccountManager accountManager;

    @Inject
    protected UserBikeStationRepository userBikeStationRepository;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected BikeStationRepository bikeStationRepository;

    protected Context context;

    @Override
    public void onCreate() {
        Logs.method(this);

        super.onCreate();

        // Injection has to come before the bus registration below, which reads the injected bus
        // field.
        GraphRetriever.from(this).inject(this);

        this.context = this.getApplicationContext();

        this.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in onCreate.
        this.bus.unregister(this);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(final Intent intent) {
        Logs.method(this);

        List<BikeStation> bikeStations = new ArrayList<>();

        // If user is connected then return his stations
        if (this.accountManager.isUserConnected()) {
            Logs.debug(this, "user connected");

            List<UserBikeStation> userBikeStations = this.userBikeStationRepository.all();
            IdList idsBikeStation = new IdList();
            for (UserBikeStation userBikeStation : userBikeStations) {
                idsBikeStation.add(userBikeStation.idBikeStation);
            }

            // Replaces the empty list with the repository's result for the saved ids, so favorites
            // come first and nearby stations are appended after them.
            bikeStations = this.bikeStationRepository.get(idsBikeStation);
        }

        // Add 3 closest stations if geo location is available
        GeoPoint currentLocation = null;
        // GPS must be on and a fix already known; otherwise currentLocation stays null and reaches
        // the factory as null.
        boolean isLocationAvailable = this.geoLocationManager.isGPSEnabled() && this.geoLocationManager.hasGeoLocation();
        if (isLocationAvailable) {
            Logs.debug(this, "has location");
            currentLocation = this.geoLocationManager.getCurrentLocationAsGeoPoint();

            Bounds bounds = Bounds.fromGeoPoint(currentLocation, 400);

            List<BikeStation> bikeStationsInBounds = this.bikeStationRepository.inBounds(bounds);

            // Stations are sorted by distance and cut only when more than three lie inside the
            // bounds built from 400. With five stations, the nearest three are added. With two,
            // both are added in repository order without sorting.
            if (bikeStationsInBounds.size() > 3) {
                Collections.sort(bikeStationsInBounds, new BikeStationDistanceComparator(currentLocation));

                bikeStations.addAll(bikeStationsInBounds.subList(0, 3));
            } else {
                bikeStations.addAll(bikeStationsInBounds);
            }
        }

        // Starts from the intent's flag, false when absent, and becomes true whenever the network
        // is down, even if the intent marked the data as fresh.
        boolean isDataObsolete = intent.getBooleanExtra("extra_is_data_obsolete", false);
        if (!Internet.isAvailable(this.context)) {
            Logs.debug(this, "internet not available");

            isDataObsolete = true;
        }

        Logs.debug(this, "stations : " + bikeStations.size());
        return new BikeStationsWidgetViewsFactory(this.context, currentLocation, this.userBikeStationRepository, isDataObsolete, bikeStations);
    }

}
