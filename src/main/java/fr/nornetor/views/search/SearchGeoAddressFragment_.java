/*
 * Reads the address and the from-map flag from the fragment arguments during onCreate, before the
 * base class sets up, so both are known when init runs. Once the view exists, the search field and
 * the current-location button are bound, and the search and current-location buttons are wired to
 * their methods. baseAfterView and init run after that. The root view kept here is the only source
 * for lookups and is cleared, along with the bound views, when the view is destroyed.
 */
package fr.nornetor.views.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds argument loading, layout inflation, view binding and click wiring to the search fragment,
 * and sends its UI helpers to the UI thread.
 */
public final class SearchGeoAddressFragment_ extends SearchGeoAddressFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument key for the serialized address the search starts with; the builder writes it and
     * loadArguments reads it back.
     */
    public static final String GEO_ADDRESS_ARG = "geoAddress";

    /**
     * Argument key for the flag that chooses between map and itinerary search.
     */
    public static final String IS_COMING_FROM_MAP_ARG = "isComingFromMap";

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier during setup so the listener registered in setup
        // attaches to it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, which is why the click wiring below
        // checks each view.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_geo_address, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing the bound views here pairs with onViewChanged binding them again for the next
        // view.
        txtSearch = null;
        btnCurrentLocation = null;
    }

    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so geoAddress and isComingFromMap are set
        // before init ever runs.
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtSearch = (EditText) hasViews.findViewById(R.id.txtSearch);
        btnCurrentLocation = hasViews.findViewById(R.id.btnCurrentLocation);
        View view_btnSearch = hasViews.findViewById(R.id.btnSearch);
        if (view_btnSearch != null) {
            view_btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchGeoAddressFragment_.this.search();
                }
            });
        }
        // Wired only if the layout has it; init also shows or hides this same view depending on
        // where the search came from.
        if (btnCurrentLocation != null) {
            btnCurrentLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchGeoAddressFragment_.this.selectCurrentLocation();
                }
            });
        }
        this.baseAfterView();
        // init reads txtSearch and btnCurrentLocation, so it runs only after both are looked up.
        init();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave the defaults: a null address opens a blank search, and
        // false means itinerary search.
        if (args_ != null) {
            if (args_.containsKey(GEO_ADDRESS_ARG)) {
                geoAddress = (GeoAddress) args_.getSerializable(GEO_ADDRESS_ARG);
            }
            if (args_.containsKey(IS_COMING_FROM_MAP_ARG)) {
                isComingFromMap = args_.getBoolean(IS_COMING_FROM_MAP_ARG);
            }
        }
    }

    @Override
    public void showWaiter() {
        // search calls showWaiter, and the geocoding callback calls hideWaiter; posting both makes
        // the spinner change on the UI thread whatever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchGeoAddressFragment_.super.showWaiter();
            }
        }, 0L);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchGeoAddressFragment_.super.hideWaiter();
            }
        }, 0L);
    }

    @Override
    public void alert(final int title_id) {
        // Like the waiter, the not-found alert raised from the geocoding callback is posted to the
        // UI thread instead of being shown inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchGeoAddressFragment_.super.alert(title_id);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchGeoAddressFragment> {

        @Override
        public SearchGeoAddressFragment build() {
            // Builds the subclass so that loadArguments reads the arguments set through the
            // builder.
            SearchGeoAddressFragment_ fragment_ = new SearchGeoAddressFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoAddress(GeoAddress geoAddress) {
            // Returns the builder so calls can be chained, for example
            // builder().geoAddress(a).isComingFromMap(true).build().
            args.putSerializable(GEO_ADDRESS_ARG, geoAddress);
            return this;
        }

        public FragmentBuilder_ isComingFromMap(boolean isComingFromMap) {
            args.putBoolean(IS_COMING_FROM_MAP_ARG, isComingFromMap);
            return this;
        }
    }

}
