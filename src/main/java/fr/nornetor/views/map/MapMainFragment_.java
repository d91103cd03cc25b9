/*
 * onCreate installs this fragment's notifier while init_ registers the listener and turns on the
 * options menu. onCreateView keeps the base's view, or inflates the default layout when the base
 * returns none, and stores it in rootView. findViewById reads from rootView. onViewCreated fires
 * the notifier, so onViewChanged binds every field and the FAB, then runs baseAfterView and init.
 * onDestroyView clears those fields again. The menu handlers give the base the first chance at
 * each item. The bus handlers only forward to the base. The builder creates this subclass with its
 * arguments attached.
 */
package fr.nornetor.views.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melnykov.fab.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionQuestionEvent;
import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationRecalculatingEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.core.navigation.events.OnNavigationStoppedEvent;
import fr.nornetor.core.navigation.events.RecalculateNavigationEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.views.events.ShowRidesOnMapEvent;
import fr.nornetor.views.map.events.BackPressedEvent;
import fr.nornetor.views.map.events.CancelItineraryEvent;
import fr.nornetor.views.map.events.CenterToCurrentLocationEvent;
import fr.nornetor.views.map.events.CollapseSlidingPanelEvent;
import fr.nornetor.views.map.events.ForceRefreshUserPlacesEvent;
import fr.nornetor.views.map.events.MapCenterToPositionEvent;
import fr.nornetor.views.map.events.MapInvalidateEvent;
import fr.nornetor.views.map.events.MapZoomToAreaEvent;
import fr.nornetor.views.map.events.OnAddressSelectedEvent;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;
import fr.nornetor.views.map.events.OnMapLayersUpdatedEvent;
import fr.nornetor.views.map.events.OnNothingSelectedEvent;
import fr.nornetor.views.map.events.OnParkingSelectedEvent;
import fr.nornetor.views.map.events.OnPoiSelectedEvent;
import fr.nornetor.views.map.events.OnReportSelectedEvent;
import fr.nornetor.views.map.events.OnRideSelectedEvent;
import fr.nornetor.views.map.events.OnRideSetSelectedEvent;
import fr.nornetor.views.map.events.OnUserPlaceSelectedEvent;
import fr.nornetor.views.map.events.SearchAddressForMapResultEvent;
import fr.nornetor.views.map.events.ShowItinerariesEvent;
import fr.nornetor.views.map.events.ShowItinerariesSelectionEvent;
import fr.nornetor.views.map.events.ShowItineraryInstructionEvent;
import fr.nornetor.views.map.events.ShowNavigationFullscreenEvent;
import fr.nornetor.views.map.events.UpdateMapBearingEvent;
import fr.nornetor.views.map.events.ZoomOnMapEvent;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete MapMainFragment that inflates the map layout, binds the views, the options menu and the
 * floating action button, and re-declares the base's bus subscribers, since Otto only looks for
 * them on the registered class.
 */
public final class MapMainFragment_ extends MapMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; it holds only the listener that init_ registers and is
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * The hierarchy returned by onCreateView; it is null before that call and again after
     * onDestroyView, and findViewById depends on it.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap happens before init_ so that its registerOnViewChangedListener call adds to
        // this fragment's notifier. The previous notifier is restored only after super.onCreate,
        // which keeps the swap in place for the base's onCreate as well.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null instead of failing when no view exists, so any lookup made before
        // onCreateView or after onDestroyView simply yields null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base may supply the view itself. The default layout is inflated only when it returns
        // null. Passing false for attachToRoot leaves it to the fragment framework to add the view
        // to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs before the fields are cleared, so the base's teardown still
        // sees the old views.
        super.onDestroyView();
        // The fragment outlives its view while another screen is shown over it. onViewChanged binds
        // the new views when it comes back.
        rootView = null;
        // Each of these fields is null from here until onViewChanged runs again. Any code that
        // reads one of them in between must handle null.
        laySlider = null;
        layMap = null;
        laySliding = null;
        laySlidingContent = null;
        fabSlider = null;
        acbMarginView = null;
        itinerarySummaryMarginView = null;
        viewItinerarySummary = null;
        viewNavigationNextInstructionView = null;
        viewNavigationInstructions = null;
        viewZoneDownloadApp = null;
        viewBssTooFarToDisplay = null;
        viewWeather = null;
        viewBearingCompass = null;
        viewMapLayers = null;
        viewMapNavigationFullscreenSwitch = null;
        viewMapNavigationVoiceGuide = null;
        viewMapReports = null;
        viewNavigationRecalculate = null;
        viewNavigationResume = null;
        viewNavigationSpeed = null;
        viewCenterToPosition = null;
        viewNavigationFullscreen = null;
        viewSlidingAddress = null;
        viewSlidingVls = null;
        viewSlidingItinerary = null;
        viewSlidingNavigation = null;
        viewSlidingParking = null;
        viewSlidingPoi = null;
        viewSlidingReport = null;
        viewSlidingRide = null;
        viewSlidingRideSet = null;
    }

    /**
     * Runs while onCreate has this fragment's notifier swapped in. setHasOptionsMenu(true) is what
     * makes the host call onCreateOptionsMenu and onOptionsItemSelected on this fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after super.onViewCreated. rootView is already set by
        // onCreateView, so the findViewById calls made inside onViewChanged see the new hierarchy.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Each call returns a fresh builder; arguments are collected on it, and build creates the
     * fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * An id missing from the layout gives null. An id that belongs to a view of another type makes
     * its cast throw ClassCastException. The order is fixed: all the lookups first, then the FAB
     * listener, then baseAfterView, then init.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        laySlider = ((SlidingUpPanelLayout) hasViews.findViewById(R.id.laySlider));
        layMap = ((ViewGroup) hasViews.findViewById(R.id.layMap));
        laySliding = ((ViewGroup) hasViews.findViewById(R.id.laySliding));
        laySlidingContent = ((ViewGroup) hasViews.findViewById(R.id.laySlidingContent));
        fabSlider = ((FloatingActionButton) hasViews.findViewById(R.id.fabSlider));
        acbMarginView = hasViews.findViewById(R.id.acbMarginView);
        itinerarySummaryMarginView = hasViews.findViewById(R.id.itinerarySummaryMarginView);
        viewItinerarySummary = ((MapItinerarySummaryView) hasViews.findViewById(R.id.viewItinerarySummary));
        viewNavigationNextInstructionView = ((MapNavigationNextInstructionView) hasViews.findViewById(R.id.viewNavigationNextInstructionView));
        viewNavigationInstructions = ((MapNavigationInstructionsView) hasViews.findViewById(R.id.viewNavigationInstructions));
        viewZoneDownloadApp = ((MapZoneDownloadAppView) hasViews.findViewById(R.id.viewZoneDownloadApp));
        viewBssTooFarToDisplay = ((MapBssTooFarToDisplayView) hasViews.findViewById(R.id.viewBssTooFarToDisplay));
        viewWeather = ((MapWeatherView) hasViews.findViewById(R.id.viewWeather));
        viewBearingCompass = ((MapBearingCompassView) hasViews.findViewById(R.id.viewBearingCompass));
        viewMapLayers = ((MapLayersView) hasViews.findViewById(R.id.viewMapLayers));
        viewMapNavigationFullscreenSwitch = ((MapNavigationFullscreenSwitchView) hasViews.findViewById(R.id.viewMapNavigationFullscreenSwitch));
        viewMapNavigationVoiceGuide = ((MapNavigationVoiceGuideView) hasViews.findViewById(R.id.viewMapNavigationVoiceGuide));
        viewMapReports = ((MapReportView) hasViews.findViewById(R.id.viewMapReports));
        viewNavigationRecalculate = ((MapNavigationRecalculateView) hasViews.findViewById(R.id.viewNavigationRecalculate));
        viewNavigationResume = ((MapNavigationResumeView) hasViews.findViewById(R.id.viewNavigationResume));
        viewNavigationSpeed = ((MapNavigationSpeedView) hasViews.findViewById(R.id.viewNavigationSpeed));
        viewCenterToPosition = ((MapCenterToPositionView) hasViews.findViewById(R.id.viewCenterToPosition));
        viewNavigationFullscreen = ((MapNavigationFullscreenView) hasViews.findViewById(R.id.viewNavigationFullscreen));
        viewSlidingAddress = ((MapMainSlidingAddressView) hasViews.findViewById(R.id.viewSlidingAddress));
        viewSlidingVls = ((MapMainSlidingBikeStationView) hasViews.findViewById(R.id.viewSlidingVls));
        viewSlidingItinerary = ((MapMainSlidingItineraryView) hasViews.findViewById(R.id.viewSlidingItinerary));
        viewSlidingNavigation = ((MapMainSlidingNavigationView) hasViews.findViewById(R.id.viewSlidingNavigation));
        viewSlidingParking = ((MapMainSlidingParkingView) hasViews.findViewById(R.id.viewSlidingParking));
        viewSlidingPoi = ((MapMainSlidingPoiView) hasViews.findViewById(R.id.viewSlidingPoi));
        viewSlidingReport = ((MapMainSlidingReportView) hasViews.findViewById(R.id.viewSlidingReport));
        viewSlidingRide = ((MapMainSlidingRideView) hasViews.findViewById(R.id.viewSlidingRide));
        viewSlidingRideSet = ((MapMainSlidingRideSetView) hasViews.findViewById(R.id.viewSlidingRideSet));
        // The listener is attached only if the layout has a fabSlider; a tap calls onFabClicked.
        if (fabSlider != null) {
            fabSlider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainFragment_.this.onFabClicked();
                }
            });
        }
        baseAfterView();
        // init reads the bound views, so it runs after the lookups above.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base sees every result first. Only TTS_CHECK_REQUEST is then routed here, and only
        // its result code is passed on; the data intent is not read.
        if (requestCode == TTS_CHECK_REQUEST) {
            onTtsAvailabilityResult(resultCode);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before super, so the base's onCreateOptionsMenu already finds these
        // items. The itinerary item is stored in a field so that other methods can reach it after
        // the menu is built.
        inflater.inflate(R.menu.menu_map_main, menu);
        itmMapItinerary = menu.findItem(R.id.itmMapItinerary);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base gets the first chance. When it returns true, nothing else runs. Example: if the
        // base does not handle itmMapSearch, the code passes the itmMapItinerary check, calls
        // showSearch and returns true. Any other id returns false, so the host keeps dispatching
        // the item.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.itmMapItinerary) {
            showItinerary();
            return true;
        }
        if (itemId_ == R.id.itmMapSearch) {
            showSearch();
            return true;
        }
        return false;
    }

    @Subscribe
    @Override
    public void onBackPressedEvent(BackPressedEvent event) {
        super.onBackPressedEvent(event);
    }

    @Subscribe
    @Override
    public void onMapLayersUpdated(OnMapLayersUpdatedEvent event) {
        super.onMapLayersUpdated(event);
    }

    @Subscribe
    @Override
    public void updateMapBearing(UpdateMapBearingEvent event) {
        super.updateMapBearing(event);
    }

    @Subscribe
    @Override
    public void forceDisplayUserPlaces(ForceRefreshUserPlacesEvent event) {
        super.forceDisplayUserPlaces(event);
    }

    /**
     * Selection events; each type reaches its own base handler, and none of them is filtered here.
     */
    @Subscribe
    @Override
    public void onNothingSelected(OnNothingSelectedEvent event) {
        super.onNothingSelected(event);
    }

    @Subscribe
    @Override
    public void onPoiSelected(OnPoiSelectedEvent event) {
        super.onPoiSelected(event);
    }

    @Subscribe
    @Override
    public void onRideSelected(OnRideSelectedEvent event) {
        super.onRideSelected(event);
    }

    @Subscribe
    @Override
    public void onRideSetSelected(OnRideSetSelectedEvent event) {
        super.onRideSetSelected(event);
    }

    @Subscribe
    @Override
    public void onBssStationSelected(OnBikeStationSelectedEvent event) {
        super.onBssStationSelected(event);
    }

    @Subscribe
    @Override
    public void onParkingSelected(OnParkingSelectedEvent event) {
        super.onParkingSelected(event);
    }

    @Subscribe
    @Override
    public void onReportSelected(OnReportSelectedEvent event) {
        super.onReportSelected(event);
    }

    @Subscribe
    @Override
    public void onUserPlaceSelected(OnUserPlaceSelectedEvent event) {
        super.onUserPlaceSelected(event);
    }

    @Subscribe
    @Override
    public void onAddressSelected(OnAddressSelectedEvent event) {
        super.onAddressSelected(event);
    }

    @Subscribe
    @Override
    public void onSearchAddressForMapResult(SearchAddressForMapResultEvent event) {
        super.onSearchAddressForMapResult(event);
    }

    /**
     * Navigation lifecycle events, forwarded unchanged to the base in the same way as the others.
     */
    @Subscribe
    @Override
    public void startNavigation(StartNavigationEvent event) {
        super.startNavigation(event);
    }

    @Subscribe
    @Override
    public void onNavigationResumed(OnNavigationResumedEvent event) {
        super.onNavigationResumed(event);
    }

    @Subscribe
    @Override
    public void onNavigationPaused(OnNavigationPausedEvent event) {
        super.onNavigationPaused(event);
    }

    @Subscribe
    @Override
    public void navigationStateTooFar(NavigationStateTooFarEvent event) {
        super.navigationStateTooFar(event);
    }

    @Subscribe
    @Override
    public void continueNavigationUsingNextSectionQuestion(ContinueNavigationUsingNextSectionQuestionEvent event) {
        super.continueNavigationUsingNextSectionQuestion(event);
    }

    @Subscribe
    @Override
    public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
        super.onNavigationStateUpdated(event);
    }

    @Subscribe
    @Override
    public void OnNavigationRecalculating(OnNavigationRecalculatingEvent event) {
        super.OnNavigationRecalculating(event);
    }

    @Subscribe
    @Override
    public void onRecalculateNavigation(RecalculateNavigationEvent event) {
        super.onRecalculateNavigation(event);
    }

    @Subscribe
    @Override
    public void stopNavigation(OnNavigationStoppedEvent event) {
        super.stopNavigation(event);
    }

    /**
     * Map camera and panel requests; each one is passed straight to the base.
     */
    @Subscribe
    @Override
    public void showCurrentLocation(CenterToCurrentLocationEvent event) {
        super.showCurrentLocation(event);
    }

    @Subscribe
    @Override
    public void centerToPosition(MapCenterToPositionEvent event) {
        super.centerToPosition(event);
    }

    @Subscribe
    @Override
    public void collapseSlidingPanel(CollapseSlidingPanelEvent event) {
        super.collapseSlidingPanel(event);
    }

    @Subscribe
    @Override
    public void zoomToArea(MapZoomToAreaEvent event) {
        super.zoomToArea(event);
    }

    @Subscribe
    @Override
    public void zoomOnMap(ZoomOnMapEvent event) {
        super.zoomOnMap(event);
    }

    @Subscribe
    @Override
    public void showRidesOnMap(ShowRidesOnMapEvent event) {
        super.showRidesOnMap(event);
    }

    /**
     * Itinerary display events, followed by the map invalidation, fullscreen and cancel events,
     * each passed straight to the base.
     */
    @Subscribe
    @Override
    public void showItineraryInstruction(ShowItineraryInstructionEvent event) {
        super.showItineraryInstruction(event);
    }

    @Subscribe
    @Override
    public void showItineraries(ShowItinerariesEvent event) {
        super.showItineraries(event);
    }

    @Subscribe
    @Override
    public void showItinerariesSelection(ShowItinerariesSelectionEvent event) {
        super.showItinerariesSelection(event);
    }

    @Subscribe
    @Override
    public void invalidateMap(MapInvalidateEvent event) {
        super.invalidateMap(event);
    }

    @Subscribe
    @Override
    public void showNavigationFullscreen(ShowNavigationFullscreenEvent event) {
        super.showNavigationFullscreen(event);
    }

    @Subscribe
    @Override
    public void cancelItineraries(CancelItineraryEvent event) {
        super.cancelItineraries(event);
    }

    /**
     * build creates a MapMainFragment_ rather than the base class, so the view binding, menu
     * handling and subscribers above apply. It sets the collected args as the fragment's
     * arguments, which the fragment framework keeps when it recreates the fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MapMainFragment>
    {

        @Override
        public MapMainFragment build() {
            MapMainFragment_ fragment_ = new MapMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
