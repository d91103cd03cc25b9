package fr.nornetor.views.itinerary;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryTransportMode;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Class ItineraryFragment_.
 */
public final class ItineraryFragment_ extends ItineraryFragment implements HasViews, OnViewChangedListener {

    /**
     * The Constant FRAGMENT_ARG_DEPARTURE.
     */
    public static final String FRAGMENT_ARG_DEPARTURE = "departure";

    /**
     * The Constant FRAGMENT_ARG_ARRIVAL.
     */
    public static final String FRAGMENT_ARG_ARRIVAL = "arrival";

    /**
     * The Constant FRAGMENT_ARG_ITINERARY.
     */
    public static final String FRAGMENT_ARG_ITINERARY = "itinerary";

    /**
     * The root view.
     */
    private View rootView;

    /**
     * The view changed notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * {@inheritDoc}
     *
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that registerOnViewChangedListener in setup
        // attaches this fragment to it. The previous notifier is restored afterwards, so objects
        // created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Arguments are loaded and the options menu is flagged before the base onCreate runs.
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Find views.
     *
     * @param id the id
     * @return the view
     */
    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. View lookups are valid only
        // while a view exists.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * On create view.
     *
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout supplied by the base class wins. The fixed layout is inflated only when super
        // returns null, with attachToRoot false because the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_itinerary, container, false);
        }
        return rootView;
    }

    /**
     * On destroy view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed hierarchy from being used. onViewChanged
        // binds them again when the view is recreated.
        rootView = null;
        tabItinerarySelector = null;
        vpgItinerarySelector = null;
    }

    /**
     * Setup.
     *
     * @param savedInstanceState the saved instance state
     */
    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        setHasOptionsMenu(true);
    }

    /**
     * On view created.
     *
     * @param view the view
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls init. This happens on every view
        // creation, so init and a new adapter run again after the view is recreated.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Builder.
     *
     * @return the fragment builder_
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * On view changed.
     *
     * @param hasViews the has views
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in the inflated layout. init dereferences both views, so a missing
        // id ends in a NullPointerException.
        tabItinerarySelector = (TabLayout) hasViews.findViewById(R.id.tabItinerarySelector);
        vpgItinerarySelector = (ViewPager) hasViews.findViewById(R.id.vpgItinerarySelector);
        this.baseAfterView();
        // init runs only after the views are bound and the base after-view setup has finished.
        init();
    }

    /**
     * Load arguments.
     */
    private void loadArguments() {
        // Without an arguments bundle, every field stays null. Each key is read only when present,
        // so an absent key keeps that field's current value.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(FRAGMENT_ARG_DEPARTURE)) {
                departure = (GeoAddress) args_.getSerializable(FRAGMENT_ARG_DEPARTURE);
            }
            if (args_.containsKey(FRAGMENT_ARG_ARRIVAL)) {
                arrival = (GeoAddress) args_.getSerializable(FRAGMENT_ARG_ARRIVAL);
            }
            if (args_.containsKey(FRAGMENT_ARG_ITINERARY)) {
                itinerary = (Itinerary) args_.getSerializable(FRAGMENT_ARG_ITINERARY);
            }
            if (args_.containsKey("steps")) {
                // Unchecked cast: a list holding other element types is not caught here and fails
                // only when an element is used.
                steps = (ArrayList<GeoAddress>) args_.getSerializable("steps");
            }
            if (args_.containsKey("transportModes")) {
                transportModes = (ArrayList<ItineraryTransportMode>) args_.getSerializable("transportModes");
            }
        }
    }

    /**
     * On create options menu.
     *
     * @param menu the menu
     * @param inflater the inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu is inflated before super, so items added by the base class come after these.
        inflater.inflate(R.menu.menu_itinerary, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Show waiter.
     */
    @Override
    public void showWaiter() {
        // Every UI helper below is routed through UiThreadExecutor, so it can be called from
        // threads other than the main one.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryFragment_.super.showWaiter();
            }
        }, 0L);
    }

    /**
     * Hide waiter.
     */
    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryFragment_.super.hideWaiter();
            }
        }, 0L);
    }

    /**
     * Hide keyboard.
     */
    @Override
    protected void hideKeyboard() {
        // Delayed by 100 ms, so it runs after the caller (onResume) has returned rather than
        // inside it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryFragment_.super.hideKeyboard();
            }
        }, 100L);
    }

    /**
     * Alert.
     *
     * @param title_id the title_id
     */
    @Override
    public void alert(final int title_id) {
        // title_id is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryFragment_.super.alert(title_id);
            }
        }, 0L);
    }

    /**
     * Inform.
     *
     * @param title_id the title_id
     */
    @Override
    public void inform(final int title_id) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryFragment_.super.inform(title_id);
            }
        }, 0L);
    }

    /**
     * The Class FragmentBuilder_.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ItineraryFragment> {

        /**
         * Builds the fragment.
         *
         * @return the itinerary fragment
         */
        @Override
        public ItineraryFragment build() {
            ItineraryFragment_ fragment_ = new ItineraryFragment_();
            // Arguments are attached at build time. loadArguments reads them back in onCreate, so
            // anything put into args after build() is not seen.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Departure.
         *
         * @param departure the departure
         * @return the fragment builder_
         */
        public FragmentBuilder_ departure(GeoAddress departure) {
            // This key must match the one read in loadArguments. The value is stored as
            // Serializable.
            args.putSerializable(FRAGMENT_ARG_DEPARTURE, departure);
            return this;
        }

        /**
         * Arrival.
         *
         * @param arrival the arrival
         * @return the fragment builder_
         */
        public FragmentBuilder_ arrival(GeoAddress arrival) {
            args.putSerializable(FRAGMENT_ARG_ARRIVAL, arrival);
            return this;
        }

        /**
         * Itinerary.
         *
         * @param itinerary the itinerary
         * @return the fragment builder_
         */
        public FragmentBuilder_ itinerary(Itinerary itinerary) {
            args.putSerializable(FRAGMENT_ARG_ITINERARY, itinerary);
            return this;
        }
    }

}
