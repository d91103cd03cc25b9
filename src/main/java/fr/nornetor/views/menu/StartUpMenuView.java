package fr.nornetor.views.menu;

import android.content.Context;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseLinearLayout;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.map.events.CenterToCurrentLocationEvent;

import javax.inject.Inject;

/**
 * Start-up choice between locating the user on the map and planning an itinerary. Each choice is
 * posted on the bus for the screen that handles it, and the menu goes away.
 */
public class StartUpMenuView extends BaseLinearLayout {

    @Inject
    protected Analytics analytics;

    public StartUpMenuView(Context context) {
        super(context);
    }

    public void showMap() {
        analytics.menuClick("StartUpMenuLocateMe");
        setVisibility(GONE);
        bus.post(new CenterToCurrentLocationEvent());
    }

    public void showItinerary() {
        analytics.menuClick("StartUpMenuItinerary");
        setVisibility(GONE);
        bus.post(new ShowFragmentEvent(ItineraryFragment_.builder().build()));
    }
}
