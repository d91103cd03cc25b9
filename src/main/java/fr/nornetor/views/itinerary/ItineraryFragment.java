/*
 * Shows a tabbed pager of itinerary selection pages built from a departure, an arrival, an
 * existing itinerary, extra steps and transport modes. The generated subclass fills these fields
 * from the fragment arguments, binds the tab layout and pager, then calls init(), which records
 * the screen view and connects the pager, its adapter and the tabs.
 */
package fr.nornetor.views.itinerary;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.itinerary.adapters.ItinerarySelectorPageAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * itinerary fragment
 */
public class ItineraryFragment extends BaseFragment implements Titlable {

    // region Views

    protected TabLayout tabItinerarySelector;

    protected ViewPager vpgItinerarySelector;

    @Inject
    protected Analytics analytics;

    // endregion


    // region Class attributes

    protected ItinerarySelectorPageAdapter adapter;

    /**
     * Stays null when the arguments lack the matching key; the adapter receives these values
     * unchanged.
     */
    protected GeoAddress departure = null;

    protected GeoAddress arrival = null;

    protected Itinerary itinerary = null;

    protected ArrayList<GeoAddress> steps = null;

    protected ArrayList<ItineraryTransportMode> transportModes = null;

    // endregion


    // region Titlable

    /**
     * Gets title for the fragment.
     *
     * @return The title.
     */
    @Override
    public String getTitle() {
        return getString(R.string.title_itinerary);
    }

    // endregion


    // region Life cycle

    public void init() {
        analytics.view("ItineraryMain");
        // Both views must already be bound, because the subclass calls this only after looking
        // them up.
        adapter = new ItinerarySelectorPageAdapter(context, departure, arrival, itinerary, steps, transportModes);
        vpgItinerarySelector.setAdapter(adapter);
        tabItinerarySelector.setupWithViewPager(vpgItinerarySelector);
        // setupWithViewPager creates one tab per adapter page, so this loop swaps each of those
        // tabs for the adapter's own view at the same index.
        for (int i = 0; i < tabItinerarySelector.getTabCount(); i++) {
            tabItinerarySelector.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the generated subclass this runs on the UI thread after a 100 ms delay.
        hideKeyboard();
    }

    // endregion

}
