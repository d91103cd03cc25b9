/*
 * Fills one list with every RideSet row read through DBFlow, followed by the rides from the
 * repository, and keeps that mixed list in the same order as the titles shown. Because of that
 * order, a tapped position maps straight back to its object. Taps and the map button only post
 * events on the shared bus, and whoever listens does the showing. init runs again each time the
 * view is rebuilt.
 */
package fr.nornetor.views.rides;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.R;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.ShowRidesOnMapEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.map.events.OnRideSelectedEvent;
import fr.nornetor.views.map.events.OnRideSetSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The ride sets then the rides loaded by the ride managers. A tap opens the item on the map; the
 * button shows all the rides on the map.
 */
public class RidesMainFragment extends BaseFragment implements Titlable {

    @Inject
    protected RideRepository rideRepository;

    @Inject
    protected Analytics analytics;

    protected ListView lstRides;

    /**
     * Holds RideSet and Ride objects in display order; anything that is not a RideSet is cast to
     * Ride when read.
     */
    protected List<Object> items = new ArrayList<>();

    @Override
    public String getTitle() {
        return this.getString(R.string.menu_rides);
    }

    public void init() {
        analytics.view("Rides");
        // init runs on every new view, so the list is emptied first; without this, every item
        // would appear twice after the view is recreated.
        items.clear();
        items.addAll(new Select().from(RideSet.class).queryList());
        items.addAll(rideRepository.all(true));
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(item instanceof RideSet ? ((RideSet) item).title : ((Ride) item).title);
        }
        lstRides.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        lstRides.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showOnMap(items.get(position));
            }
        });
    }

    protected void showOnMap(Object item) {
        // The root screen is requested before the selection is posted, so the selection event
        // follows it on the bus.
        bus.post(new ShowRootFragmentEvent());
        if (item instanceof RideSet) {
            bus.post(new OnRideSetSelectedEvent((RideSet) item));
        } else {
            bus.post(new OnRideSelectedEvent((Ride) item));
        }
    }

    public void showRidesOnMap() {
        bus.post(new ShowRidesOnMapEvent());
    }
}
