/*
 * Lists the stations of the zone. init logs the view, loads from the repository the stations
 * inside the manager's bounds, and sorts them by distance from the current position when one is
 * known. It then builds one text row per station. The same list is kept in a field, so a tapped
 * position leads back to its station. A tap posts two events: first one returning to the root
 * screen, then one carrying the chosen station.
 */
package fr.nornetor.views.bikestations;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.bikestations.comparators.BikeStationDistanceComparator;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The stations of the zone with their bikes and free places, nearest first when the position is
 * known. A tap opens the station on the map.
 */
public class BikeStationsListFragment extends BaseFragment implements Titlable {

    @Inject
    protected BikeStationManager bikeStationManager;

    @Inject
    protected BikeStationRepository bikeStationRepository;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected Analytics analytics;

    protected ListView lstStations;

    /**
     * Must stay in the order of the adapter rows, so that row i matches stations.get(i);
     * reordering it after the adapter is set would make a tap select the wrong station.
     */
    protected List<BikeStation> stations;

    @Override
    public String getTitle() {
        return this.getString(R.string.menu_bss);
    }

    public void init() {
        analytics.view("BikeStationsList");
        stations = bikeStationRepository.inBounds(bikeStationManager.getBounds());
        // With no known position, the repository's order is kept.
        if (geoLocationManager.hasGeoLocation()) {
            // Sorts in place, so the list returned by the repository must be modifiable, or
            // Collections.sort throws.
            Collections.sort(stations, new BikeStationDistanceComparator(geoLocationManager.getCurrentLocationAsGeoPoint()));
        }
        List<String> rows = new ArrayList<>();
        for (BikeStation station : stations) {
            // Label, free bikes, then free places: a station with 3 bikes and 12 places reads
            // "Label - 3 / 12".
            rows.add(station.label + " - " + station.availableBikes + " / " + station.availablePlaces);
        }
        lstStations.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        lstStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The root screen is requested before the selection event is posted.
                bus.post(new ShowRootFragmentEvent());
                bus.post(new OnBikeStationSelectedEvent(stations.get(position)));
            }
        });
    }
}
