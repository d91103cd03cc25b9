/*
 * Concrete subclass of the station list, built through builder(). During onCreate it takes its own
 * notifier as current so that it registers there as the listener. onViewCreated then fires it,
 * binding the list view and running the base after-view step and init in that order. Calls that
 * touch the UI from the base class go through UiThreadExecutor, and onDestroyView drops the list
 * and root references.
 */
package fr.nornetor.views.bikestations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BikeStationsListFragment_
    extends BikeStationsListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    /**
     * Fired from onViewCreated to bind this fragment's views.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is restored once super.onCreate returns, whatever
        // registered meanwhile.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view exists, so binding before onCreateView yields null references.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stations layout is inflated only when the base class supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bike_stations_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The list is set again on the next onViewChanged; until then init must not be called.
        lstStations = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Enables the options menu callback below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // At this point findViewById can reach the new root.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init sets the adapter and tap listener on this view, so it must be bound first.
        lstStations = ((ListView) hasViews.findViewById(R.id.lst_stations));
        baseAfterView();
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds the empty menu, then the base class's items.
        menuInflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void showWaiter() {
        // Puts the base method on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BikeStationsListFragment_.super.showWaiter();
            }
        } , 0L);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BikeStationsListFragment_.super.hideWaiter();
            }
        } , 0L);
    }

    @Override
    protected void hideKeyboard() {
        // The one rerouted call with a delay, of 100 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BikeStationsListFragment_.super.hideKeyboard();
            }
        } , 100L);
    }

    @Override
    public void alert(final int resourceId) {
        // resourceId is final so the runnable can use it when it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BikeStationsListFragment_.super.alert(resourceId);
            }
        } , 0L);
    }

    @Override
    public void inform(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BikeStationsListFragment_.super.inform(resourceId);
            }
        } , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BikeStationsListFragment>
    {

        @Override
        public BikeStationsListFragment build() {
            // Returns the subclass so its view binding takes effect; args is the builder's bundle.
            BikeStationsListFragment_ fragment_ = new BikeStationsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
