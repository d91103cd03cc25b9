/*
 * Runs the app's main map screen: it places the injected map view under a sliding panel and a set
 * of overlay views, and keeps both in step with a stack of selections held in slidingModeStack.
 * Bus events and map callbacks push an item (address, POI, ride, ride set, station, parking,
 * report, itinerary list or navigation) and then call refreshSlidingMode, which clears per-mode
 * map overlays, refreshes the data layers and sets every view's visibility and the panel state
 * from the current mode. Zoom, scroll and resume call refresh, where each layer reloads from its
 * repository only when the visible area leaves the area it last loaded. Navigation goes through
 * startNavigation and prepareNavigation, which may first request a new itinerary from the current
 * location before the navigation mode is pushed. The paused flag makes most handlers ignore input
 * while the screen is not resumed, and init must run before any handler because it creates the
 * stack.
 */
package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;
import com.melnykov.fab.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.geolocation.webservices.GeocodingClient;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.navigation.NavigationFeedBackManager;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionEvent;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionQuestionEvent;
import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationRecalculatingEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.core.navigation.events.OnNavigationStoppedEvent;
import fr.nornetor.core.navigation.events.RecalculateNavigationEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.core.navigation.events.StopNavigationEvent;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.services.NavigationGuideService;
import fr.nornetor.views.MainActivity_;
import fr.nornetor.views.common.ActionBarOverlayed;
import fr.nornetor.views.common.Iconable;
import fr.nornetor.views.events.ShowActionBarEvent;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.events.ShowRidesOnMapEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabAddressClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabBssClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabItineraryClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabNavigationClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabParkingClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabPoiClickedEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabRideClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.map.events.BackPressedEvent;
import fr.nornetor.views.map.events.CancelItineraryEvent;
import fr.nornetor.views.map.events.CenterToCurrentLocationEvent;
import fr.nornetor.views.map.events.CollapseSlidingPanelEvent;
import fr.nornetor.views.map.events.ForceRefreshUserPlacesEvent;
import fr.nornetor.views.map.events.MapCenterToPositionEvent;
import fr.nornetor.views.map.events.MapInvalidateEvent;
import fr.nornetor.views.map.events.MapZoomToAreaEvent;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;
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
import fr.nornetor.views.menu.StartUpMenuView_;
import fr.nornetor.views.search.SearchGeoAddressFragment_;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapMainFragment extends BaseFragment implements ActionBarOverlayed, Iconable, NornetorMapView.Listener {

    /**
     * Request code under which init launches the speech-data check, so that result can be told
     * apart from any other activity result this fragment receives.
     */
    static final int TTS_CHECK_REQUEST = 1;

    @Inject
    protected BikeParkingManager parkingManager;
    @Inject
    protected BikeParkingRepository parkingRepository;
    @Inject
    protected BikeStationManager bssManager;
    @Inject
    protected BikeStationRepository bssRepository;
    @Inject
    protected PoiCategoryRepository poiCategoryRepository;
    @Inject
    protected PoiManager poiManager;
    @Inject
    protected PoiRepository poiRepository;
    @Inject
    protected ReportManager reportManager;
    @Inject
    protected ReportManager reportPhotoManager;
    @Inject
    protected ReportRepository reportRepository;
    @Inject
    protected ReportRepository reportPhotoRepository;
    @Inject
    protected RideManager rideManager;
    @Inject
    protected RideRepository rideRepository;
    @Inject
    protected SavedItineraryRepository savedItineraryRepository;
    @Inject
    protected UserPlaceManager userPlaceManager;
    @Inject
    protected UserPlaceRepository userPlaceRepository;

    @Inject
    protected GeoLocationManager geoLocationManager;
    @Inject
    protected ItineraryCalculatorClient itineraryCalculatorClient;
    @Inject
    protected GeocodingClient geocodingClient;

    @Inject
    protected NavigationFeedBackManager navigationFeedbackManager;
    @Inject
    protected NavigationGuideManager navigationGuideManager;

    @Inject
    protected Analytics analytics;

    /**
     * Menu entry shown only while no mode is current; it may not be bound yet when the menu is
     * built, hence the null check in updateItineraryMenuItem.
     */
    protected MenuItem itmMapItinerary;
    /**
     * Panel content views, each tied to one mode; refreshSlidingMode makes the one for the current
     * mode visible and hides the others, so a new mode needs a view here and a line there.
     */
    protected MapMainSlidingAddressView viewSlidingAddress;
    protected MapMainSlidingBikeStationView viewSlidingVls;
    protected MapMainSlidingItineraryView viewSlidingItinerary;
    protected MapMainSlidingNavigationView viewSlidingNavigation;
    protected MapMainSlidingParkingView viewSlidingParking;
    protected MapMainSlidingPoiView viewSlidingPoi;
    protected MapMainSlidingReportView viewSlidingReport;
    protected MapItinerarySummaryView viewItinerarySummary;
    protected MapMainSlidingRideView viewSlidingRide;
    protected MapMainSlidingRideSetView viewSlidingRideSet;

    /**
     * Overlay views drawn over the map; refreshSlidingMode also decides their visibility by mode,
     * while some of them (zone banner, too-far banner, fullscreen view) keep the visibility they
     * set themselves in the modes where they may appear.
     */
    protected MapCenterToPositionView viewCenterToPosition;
    protected MapLayersView viewMapLayers;
    protected MapReportView viewMapReports;
    protected MapNavigationNextInstructionView viewNavigationNextInstructionView;
    protected MapNavigationSpeedView viewNavigationSpeed;
    protected MapNavigationInstructionsView viewNavigationInstructions;
    protected MapBearingCompassView viewBearingCompass;
    protected MapNavigationRecalculateView viewNavigationRecalculate;
    protected MapNavigationResumeView viewNavigationResume;
    protected MapBssTooFarToDisplayView viewBssTooFarToDisplay;
    protected MapZoneDownloadAppView viewZoneDownloadApp;
    protected MapNavigationFullscreenSwitchView viewMapNavigationFullscreenSwitch;
    protected MapNavigationFullscreenView viewNavigationFullscreen;
    protected MapNavigationVoiceGuideView viewMapNavigationVoiceGuide;
    protected MapWeatherView viewWeather;
    /**
     * Spacer kept visible except in navigation and itinerary modes, the two modes in which
     * refreshSlidingMode hides the action bar.
     */
    protected View acbMarginView;
    /**
     * Spacer shown only in itinerary mode, when the itinerary summary view sits on top of the map.
     */
    protected View itinerarySummaryMarginView;

    /**
     * Added to layMap in init at index 0; a View can have only one parent, so init first detaches
     * it from any container it was left in.
     */
    @Inject
    protected NornetorNavigationMapView mapView;

    /**
     * All panel state and anchor changes below go through laySlider.post, so they run on the UI
     * thread after the current call has returned instead of in the middle of a mode switch.
     */
    protected SlidingUpPanelLayout laySlider;
    protected ViewGroup laySliding;
    protected ViewGroup laySlidingContent;
    protected ViewGroup layMap;

    /**
     * Address handed to the screen before init runs; when set, init selects it instead of moving
     * to the initial location, and delayOnAddressSelected clears it so it is used once.
     */
    protected GeoAddress extraGeoAddress = null;
    /**
     * Point of the last itinerary instruction shown; while set, the next instruction zooms to an
     * area covering both points, and it is reset to null whenever an itinerary list or selection
     * is shown or cancelled.
     */
    protected GeoPoint previousInstruction = null;
    /**
     * Created in init with the bus; every currentIs* check in this class reads it, so no handler
     * may run before init.
     */
    protected SlidingModeStack slidingModeStack;

    /**
     * Area each layer last loaded, or null when nothing is loaded; null forces the next refresh of
     * that layer to load, and each clear method sets it back to null.
     */
    protected Bounds currentPoisBounds = null;
    protected Bounds currentBssBounds = null;
    protected Bounds currentParkingsBounds = null;
    protected Bounds currentReportsBounds = null;
    protected Bounds currentUserPlacesBounds = null;
    protected Bounds currentRidesBounds = null;
    protected FloatingActionButton fabSlider;
    /**
     * Loading dialog shown while navigation is prepared or recalculated; closed once navigation
     * starts or when a recalculation fails or returns no itinerary.
     */
    private Dialog loaderDialog;

    @Override
    public int getIcon() {
        return R.drawable.ic_menu_map;
    }

    /**
     * Builds the screen in a fixed order: stack first, then the map view inside layMap, then the
     * first refreshSlidingMode, the panel listener, map setup and the speech-data check, and last
     * the starting position or the passed address.
     */
    public void init() {
        Logs.method(this);
        // Must come first: refreshSlidingMode, the panel listener and every handler read the
        // stack.
        this.slidingModeStack = new SlidingModeStack(bus);

        // initialize view var
        mapView.setContext(getActivity());
        // The map view outlives a closed screen: the layers that refreshSlidingMode builds below must answer to this one.
        mapView.setMapListener(this);
        // Without this removal addView would throw IllegalStateException, since the map view would
        // still belong to the layout of an earlier screen.
        if (mapView.getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) mapView.getView().getParent();
            if (parent != null) {
                parent.removeView(mapView.getView());
            }
        }
        // Index 0 places the map beneath every other child of layMap, so the overlay views and the
        // start-up menu stay on top of it.
        layMap.addView(mapView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The start-up menu offers its two choices over the map until one is taken.
        layMap.addView(StartUpMenuView_.build(getActivity()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starting in the none mode means refreshSlidingMode hides the panel, shows the layers
        // view and runs the first refresh of every data layer.
        slidingModeStack.setAsNone();
        refreshSlidingMode();

        viewSlidingItinerary.setLaySlider(laySlider);

        // Panel callbacks log, send a swipe event on full expansion, fade the action bar while
        // sliding, and re-run updateFabVisibility after each settled state so the FAB matches the
        // panel.
        laySlider.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelExpanded(View view) {
                Logs.debug(this, "onPanelExpanded");
                // Only six modes send a swipe name; report, parking, ride set and none expand
                // without an analytics event.
                if (slidingModeStack.currentIsItinerary()) {
                    analytics.swipe("ItinerarySlideUp");
                } else if (slidingModeStack.currentIsNavigation()) {
                    analytics.swipe("NavigationSlideUp");
                } else if (slidingModeStack.currentIsAddress()) {
                    analytics.swipe("AddressSlideUp");
                } else if (slidingModeStack.currentIsRide()) {
                    analytics.swipe("RideSlideUp");
                } else if (slidingModeStack.currentIsPoi()) {
                    analytics.swipe("PoiSlideUp");
                } else if (slidingModeStack.currentIsBikeStation()) {
                    analytics.swipe("BssSlideUp");
                }
                updateFabVisibility();
            }

            @Override
            public void onPanelSlide(View view, float v) {
                // In itinerary and navigation modes refreshSlidingMode has already hidden the
                // action bar, so dragging the panel must not show it again.
                if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
                    return;
                }
                // Above half way the bar fades linearly: alpha = 1 - (v - 0.5) / 0.5, so v = 0.5
                // gives 1, v = 0.75 gives 0.5 and v = 1 gives 0, at which point the bar is hidden;
                // the trailing * 1 does not change the value.
                if (v > 0.5) {
                    float alpha = 1 - ((v - 0.5f) / 0.5f) * 1;
                    if (alpha == 0) {
                        hideActionBar();
                    } else {
                        showActionBar();
                    }
                    ((MainActivity_) getActivity()).setActionBarAlpha(alpha);
                } else {
                    ((MainActivity_) getActivity()).showActionBar(null);
                    ((MainActivity_) getActivity()).setActionBarAlpha(1);
                    actionBarVisible = true;
                }
            }

            @Override
            public void onPanelCollapsed(View view) {
                Logs.debug(this, "onPanelCollapsed");
                updateFabVisibility();
            }

            @Override
            public void onPanelAnchored(View view) {
                Logs.debug(this, "onPanelAnchored");
                updateFabVisibility();
            }

            @Override
            public void onPanelHidden(View view) {
                Logs.debug(this, "onPanelHidden");
            }

            @Override
            public void onPanelHiddenExecuted(View view, Interpolator interpolator, int i) {
                Logs.debug(this, "onPanelHiddenExecuted");
                updateFabVisibility();
            }

            @Override
            public void onPanelShownExecuted(View view, Interpolator interpolator, int i) {
                Logs.debug(this, "onPanelShownExecuted");
                updateFabVisibility();
            }

            @Override
            public void onPanelExpandedStateY(View view, boolean b) {
                Logs.debug(this, "onPanelExpandedStateY");
            }

            @Override
            public void onPanelCollapsedStateY(View view, boolean b) {
                Logs.debug(this, "onPanelCollapsedStateY");

            }

            @Override
            public void onPanelLayout(View view, SlidingUpPanelLayout.PanelState panelState) {
                Logs.debug(this, "onPanelLayout");
            }
        });

        // Called once the map is attached to layMap and the panel is wired; it sets the listener
        // again and applies the facilities and buildings preferences.
        setupMap();

        // The voice guide needs speech data: the engine's check answers in onTtsAvailabilityResult.
        Intent ttsCheck = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // resolveActivity returns null when no installed app answers the intent; then no check is
        // started and no speech result ever comes back.
        if (ttsCheck.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(ttsCheck, TTS_CHECK_REQUEST);
        }

        // A passed address wins over the initial position; only one of the two moves the map.
        if (extraGeoAddress != null) {
            delayOnAddressSelected();
        } else {
            showInitialLocation();
        }
    }

    /**
     * Selects the stored address and then clears it, so a later init falls back to
     * showInitialLocation; the field is cleared even when onAddressSelected ignores the event
     * because the screen is paused.
     */
    public void delayOnAddressSelected() {
        onAddressSelected(new OnAddressSelectedEvent(extraGeoAddress));
        extraGeoAddress = null;
    }

    // region lifecycle
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Visibility of the itinerary entry is refreshed before the menu is handed on, so it
        // matches the current mode.
        updateItineraryMenuItem();

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The itinerary entry is shown only while no mode is current; refreshSlidingMode calls this
     * too, so each mode change updates it.
     */
    private void updateItineraryMenuItem() {
        if (itmMapItinerary != null) {
            itmMapItinerary.setVisible(slidingModeStack.currentIsNone());
        }
    }

    @Override
    public void onResume() {
        Logs.info(this, "onResume");
        super.onResume();

        // refresh map configuration
        paused = false;
        mapView.onResume();
        mapView.setShowFacilities(Prefs.getBoolean(context, "show_facilities"));
        mapView.setShowBuildings(Prefs.getBoolean(context, "show_buildings_on_map"));

        Logs.debug(this, "" + mapView.getCurrentCenter());
        viewCenterToPosition.onLocationManagerUpdate(null);
        // The map view is handed again to these overlays on each resume, since it is the same
        // object that may have been re-added to a new layout.
        viewCenterToPosition.setMapView(mapView);
        viewMapReports.setMapView(mapView);

        // With facilities turned off the station markers are cleared and their area reset, so they
        // load afresh when the preference is turned back on.
        if (!Prefs.getBoolean(context, "show_facilities")) {
            clearBss();
        }
        analytics.view("Main");
        // Navigation mode recentres on the user; itinerary mode shows the action bar and rebuilds
        // the itinerary panel from the list kept in the current stack item.
        if (slidingModeStack.currentIsNavigation()) {
            showCurrentLocation(null);
        } else if (slidingModeStack.currentIsItinerary()) {
            Logs.debug(context, "Back to itineraries :" + slidingModeStack.current().itineraries);
            bus.post(new ShowActionBarEvent());
            showItineraries(new ShowItinerariesEvent(slidingModeStack.current().itineraries));
        }
        // refresh reloads any layer whose data area no longer covers the view; invalidate then
        // redraws the map.
        refresh();
        mapView.invalidate();
        viewMapNavigationVoiceGuide.onResume();
        refreshActionBar();
    }

    /**
     * Re-applies the state held in actionBarVisible, which showActionBar, hideActionBar and the
     * panel slide listener keep up to date.
     */
    public void refreshActionBar() {
        Logs.debug(this, "isActionBarVisible:" + actionBarVisible);
        if (!actionBarVisible) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    /**
     * Last action bar state set by this fragment; true at start, matching a visible bar.
     */
    private boolean actionBarVisible = true;

    @Override
    public void onPause() {
        Logs.method(this);

        paused = true;
        mapView.onPause();
        wasPaused = true;

        super.onPause();
    }

    /**
     * Also called from init after the panel listener is set; re-reads both layer preferences each
     * time rather than keeping them.
     */
    private void setupMap() {
        Logs.method(this);

        mapView.setMapListener(this);
        mapView.setUpMap();
        mapView.showUserLocation();
        mapView.setShowFacilities(Prefs.getBoolean(context, "show_facilities"));
        mapView.setShowBuildings(Prefs.getBoolean(context, "show_buildings_on_map"));
    }

    // region bus events
    @Subscribe
    public void onBackPressedEvent(BackPressedEvent e) {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        if (laySlider.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || laySlider.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            // Posted so the panel changes state on a later UI-thread pass; the press is reported
            // as handled at once.
            laySlider.post(new Runnable() {
                @Override
                public void run() {
                    laySlider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });
            return true;
        } else if (slidingModeStack.currentIsNavigation()) {
            // Two presses are needed to leave fullscreen navigation: the first hides the
            // fullscreen view, the second posts StopNavigationEvent.
            if (viewNavigationFullscreen.getVisibility() == View.VISIBLE) {
                viewNavigationFullscreen.setVisibility(View.GONE);
            } else {
                bus.post(new StopNavigationEvent());
            }
            return true;
        } else if (slidingModeStack.currentIsItinerary()) {
            cancelItineraries(null);
            return true;
        } else if (slidingModeStack.currentIsAddress() || slidingModeStack.currentIsBikeStation() || slidingModeStack.currentIsReport() || slidingModeStack.currentIsPoi() || slidingModeStack.currentIsRide() || slidingModeStack.currentIsRideSet() || slidingModeStack.currentIsParking()) {
            // force makes onSingleTap step back even though no map point was tapped; with force
            // set, the null point is never turned into an address.
            onSingleTap(null, true);
            return true;
        }
        return super.onBackPressed();
    }

    @Subscribe
    public void onMapLayersUpdated(OnMapLayersUpdatedEvent e) {
        Logs.debug(this, "displayFacilities: " + Prefs.getBoolean(context, "show_facilities"));
        mapView.setShowFacilities(Prefs.getBoolean(context, "show_facilities"));
        mapView.setShowBuildings(Prefs.getBoolean(context, "show_buildings_on_map"));
        mapView.onResume();
        currentPoisBounds = null;
        refresh();
    }

    /**
     * Each layer decides for itself, from the current mode, zoom and its cached area, whether to
     * load, clear or keep its markers; weather and the zone banner are updated in the same pass.
     */
    public void refresh() {
        refreshBikeStations();
        refreshParkings();
        refreshReports();
        refreshPois();
        refreshRides();
        refreshUserPlaces();
        this.refreshWeather();
        refreshZoneApp();
    }

    /**
     * Map centre seen at the last refresh; showInitialLocation reads it after a pause to put the
     * map back where it was.
     */
    private GeoPoint lastMapCenter = null;

    /**
     * The zone banner receives the bounds only when its feature is available, but the centre is
     * recorded on every call so a later return to the screen can use it.
     */
    public void refreshZoneApp() {
        final Bounds currentBounds = mapView.getCurrentBounds();
        if (AppFeature.ZONE_PROMOTE_APPS.isAvailable(context)) {
            viewZoneDownloadApp.setCurrentMapBounds(currentBounds);
        }
        lastMapCenter = currentBounds.getCenter();
    }

    /**
     * Opens the itinerary screen by posting a ShowFragmentEvent; the event's handler outside this
     * class performs the switch.
     */
    public void showItinerary() {
        analytics.menuClick("MenuMainItinerary");
        ShowFragmentEvent showFragmentEvent = new ShowFragmentEvent(ItineraryFragment_.builder().build());
        bus.post(showFragmentEvent);
    }

    public void showSearch() {
        analytics.menuClick("MapMainSearch");
        final ShowFragmentEvent showFragmentEvent = new ShowFragmentEvent(SearchGeoAddressFragment_.builder().isComingFromMap(true).build());
        bus.post(showFragmentEvent);
    }

    /**
     * Posts the FAB event of the current mode; in report, ride set and none modes a click posts
     * nothing.
     */
    public void onFabClicked() {
        if (slidingModeStack.currentIsAddress()) {
            bus.post(new OnFabAddressClickedEvent());
        } else if (slidingModeStack.currentIsBikeStation()) {
            bus.post(new OnFabBssClickedEvent());
        } else if (slidingModeStack.currentIsParking()) {
            bus.post(new OnFabParkingClickedEvent());
        } else if (slidingModeStack.currentIsPoi()) {
            bus.post(new OnFabPoiClickedEvent());
        } else if (slidingModeStack.currentIsRide()) {
            bus.post(new OnFabRideClickedEvent());
        } else if (slidingModeStack.currentIsItinerary()) {
            bus.post(new OnFabItineraryClickedEvent());
        } else if (slidingModeStack.currentIsNavigation()) {
            bus.post(new OnFabNavigationClickedEvent());
        }
    }

    /**
     * Central redraw for a mode change: callers first push or reset the stack, then call this, and
     * must draw their own map content (markers, ride, itinerary) after it, because it removes
     * those overlays first.
     */
    public void refreshSlidingMode() {

        Logs.info(this, "mode: " + slidingModeStack.currentMode());
        updateItineraryMenuItem();
        // Every mode starts from a map without itinerary lines, instruction, markers or ride sets;
        // for example onRideSelected calls showRide only after this method has returned.
        mapView.clearItineraries();
        mapView.clearItineraryInstruction();
        mapView.clearItineraryMarkers();
        mapView.clearMarkers();
        mapView.clearRideSets();

        // Ride markers stay while any ride item is on the stack, so a POI opened from a ride keeps
        // the ride drawn underneath.
        if (!slidingModeStack.containsRide()) {
            clearRides();
        }

        // Runs before the visibility updates; the layer methods read the new mode and clear
        // themselves in itinerary and navigation modes.
        refresh();

        if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
            hideActionBar();
        } else {
            showActionBar();
        }

        // The reports overlay is hidden on every mode change; no mode brings it back here.
        viewMapReports.setVisibility(View.GONE);
        viewBearingCompass.setVisibility(slidingModeStack.currentIsNavigation() ? View.GONE : View.VISIBLE);

        acbMarginView.setVisibility(slidingModeStack.currentIsNavigation() || slidingModeStack.currentIsItinerary() ? View.GONE : View.VISIBLE);
        itinerarySummaryMarginView.setVisibility(slidingModeStack.currentIsItinerary() ? View.VISIBLE : View.GONE);
        // Weather shows only with no mode and the preference on; the zone and too-far banners keep
        // the visibility they last set in the none mode and are hidden in every other mode.
        viewWeather.setVisibility(slidingModeStack.currentIsNone() && Prefs.getBoolean(context, "show_weather_on_map") ? View.VISIBLE : View.GONE);
        viewZoneDownloadApp.setVisibility(slidingModeStack.currentIsNone() ? viewZoneDownloadApp.getVisibility() : View.GONE);
        viewBssTooFarToDisplay.setVisibility(slidingModeStack.currentIsNone() ? viewBssTooFarToDisplay.getVisibility() : View.GONE);
        viewCenterToPosition.setVisibility(slidingModeStack.currentIsNavigation() ? View.GONE : View.VISIBLE);
        viewSlidingReport.setVisibility(slidingModeStack.currentIsReport() ? View.VISIBLE : View.GONE);
        viewSlidingParking.setVisibility(slidingModeStack.currentIsParking() ? View.VISIBLE : View.GONE);
        viewSlidingAddress.setVisibility(slidingModeStack.currentIsAddress() ? View.VISIBLE : View.GONE);
        viewSlidingPoi.setVisibility(slidingModeStack.currentIsPoi() ? View.VISIBLE : View.GONE);
        viewSlidingRide.setVisibility(slidingModeStack.currentIsRide() ? View.VISIBLE : View.GONE);
        viewSlidingRideSet.setVisibility(slidingModeStack.currentIsRideSet() ? View.VISIBLE : View.GONE);
        viewSlidingVls.setVisibility(slidingModeStack.currentIsBikeStation() ? View.VISIBLE : View.GONE);
        viewSlidingItinerary.setVisibility(slidingModeStack.currentIsItinerary() ? View.VISIBLE : View.GONE);
        // In itinerary mode the summary keeps its current visibility; any other mode hides it.
        viewItinerarySummary.setVisibility(slidingModeStack.currentIsItinerary() ? viewItinerarySummary.getVisibility() : View.GONE);
        viewSlidingNavigation.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        viewNavigationNextInstructionView.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        viewNavigationSpeed.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        viewNavigationInstructions.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        // The resume button shows only in navigation mode while the guide reports that navigation
        // is not running, which is the paused case.
        viewNavigationResume.setVisibility(
                slidingModeStack.currentIsNavigation() && !navigationGuideManager.isNavigationRunning() ?
                        View.VISIBLE :
                        View.GONE);
        // The fullscreen view keeps the state set by showNavigationFullscreen while navigating and
        // is hidden in every other mode.
        viewNavigationFullscreen.setVisibility(slidingModeStack.currentIsNavigation() ? viewNavigationFullscreen.getVisibility() : View.GONE);
        viewMapNavigationFullscreenSwitch.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        viewMapNavigationVoiceGuide.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        viewNavigationRecalculate.setVisibility(slidingModeStack.currentIsNavigation() ? View.VISIBLE : View.GONE);
        // Panel state by mode: none hides the panel and shows the layers view; address, POI, ride,
        // station and report open it at the half-height anchor; itinerary, parking and navigation
        // collapse it with the anchor at 0; ride set keeps the default collapsed state with the
        // anchor at 0.5.
        laySliding.setVisibility(View.VISIBLE);
        laySlider.setAnchorPoint(0.5f);
        SlidingUpPanelLayout.PanelState state = SlidingUpPanelLayout.PanelState.COLLAPSED;
        viewMapLayers.setVisibility(View.GONE);
        if (slidingModeStack.currentIsNone()) {
            laySliding.setVisibility(View.GONE);
            viewMapLayers.setVisibility(View.VISIBLE);
            state = SlidingUpPanelLayout.PanelState.HIDDEN;
        } else if (slidingModeStack.currentIsAddress() || slidingModeStack.currentIsPoi() || slidingModeStack.currentIsRide() || slidingModeStack.currentIsBikeStation() || slidingModeStack.currentIsReport()) {
            state = SlidingUpPanelLayout.PanelState.ANCHORED;
            laySlider.setAnchorPoint(0.5f);
        } else if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsParking() || slidingModeStack.currentIsNavigation()) {
            state = SlidingUpPanelLayout.PanelState.COLLAPSED;
            laySlider.setAnchorPoint(0);
        }
        // Copied into a final local so the posted Runnable can read it; the state is applied after
        // this method returns.
        final SlidingUpPanelLayout.PanelState finalState = state;
        laySlider.post(new Runnable() {
            @Override
            public void run() {
                Logs.debug(this, "final : " + finalState);
                laySlider.setPanelState(finalState);
            }
        });
        laySlider.requestLayout();
        // The FAB follows the new mode; see updateFabVisibility for which modes show it.
        updateFabVisibility();
    }

    //endregion

    //region map listener
    @Override
    public void onZoom() {
        if (!paused) {
            Logs.info(this, "zoomLevel:");

            refresh();
        }
    }

    @Override
    public void onScroll() {
        if (!paused) {
            Logs.method(this);

            refresh();
        }
    }

    @Override
    public void onBearingChanged(float bearing) {
        viewBearingCompass.onBearingChanged(bearing);
    }

    @Override
    public void onSingleTap(GeoPoint geoPoint) {
        onSingleTap(geoPoint, false);
    }

    /**
     * In the none mode a plain tap selects an address at the tapped point. In detail modes, or
     * when forced, it steps back: when popToPrevious returns false the stack is reset to none and
     * redrawn, and this method calls refreshSlidingMode only in that case. In itinerary and
     * navigation modes a plain tap does nothing.
     */
    public void onSingleTap(GeoPoint geoPoint, boolean force) {
        if (!paused) {
            Logs.method(this);

            boolean modeBack = force || slidingModeStack.currentIsAddress() || slidingModeStack.currentIsBikeStation() || slidingModeStack.currentIsReport() || slidingModeStack.currentIsParking() || slidingModeStack.currentIsRide() || slidingModeStack.currentIsRideSet() || slidingModeStack.currentIsPoi();
            // force skips this branch, which is why onBackPressed may pass a null point.
            if (!force && slidingModeStack.currentIsNone()) {
                onAddressSelected(new OnAddressSelectedEvent(new GeoAddress(geoPoint)));
            } else if (modeBack && !slidingModeStack.popToPrevious()) {
                slidingModeStack.setAsNone();
                refreshSlidingMode();
            }
        }
    }

    @Override
    public void onLongPress(GeoPoint geoPoint) {
        if (slidingModeStack.currentIsAddress() || slidingModeStack.currentIsNone()) {
            onAddressSelected(new OnAddressSelectedEvent(new GeoAddress(geoPoint)));
        }
    }

    //endRegion

    //region weather
    public void refreshWeather() {
        if ((canUpdateUI() || !slidingModeStack.currentIsItinerary()) && !slidingModeStack.currentIsNavigation()) {
            if (AppFeature.WEATHER.isAvailable(context) && Prefs.getBoolean(context, "show_weather_on_map")) {
                if (slidingModeStack.currentIsNone()) {
                    viewWeather.setVisibility(View.VISIBLE);
                } else {
                    viewWeather.setVisibility(View.GONE);
                }
            } else {
                viewWeather.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void updateMapBearing(UpdateMapBearingEvent e) {
        mapView.setBearing(e.bearing);
    }
    //endRegion

    //region data refresh
    public void refreshPois() {
        if (!poiManager.isReady()) {
            Logs.warn(this, "data not ready");
        } else {
            // && binds tighter than ||, so this reads currentIsRide() || (currentIsPoi() &&
            // containsRide()): a ride, or a POI opened on top of a ride.
            boolean modeRide = slidingModeStack.currentIsRide() || slidingModeStack.currentIsPoi() && slidingModeStack.containsRide();
            if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
                clearPois();
            } else if (!modeRide) {
                if (poiManager.isEnabled()) {
                    if (mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_FAR || mapView.getCurrentZoomLevel() == MapZoomLevel.FAR || mapView.getCurrentZoomLevel() == MapZoomLevel.MEDIUM) {
                        clearPois();
                    } else {
                        // First call: isInit is true and POIs load for the area from
                        // expandToDisplay. Panning inside that area: contains holds, nothing
                        // reloads. Leaving it: a new area is built around the new view and
                        // reloaded.
                        boolean isInit = currentPoisBounds == null;
                        boolean isInBounds = !isInit && currentPoisBounds.contains(mapView.getCurrentBounds());
                        Logs.debug(this, "isInit:" + isInit + ", isInBounds:" + isInBounds);
                        if (isInit || !isInBounds) {
                            currentPoisBounds = mapView.getCurrentBounds().expandToDisplay();
                            displayPoisInBounds(currentPoisBounds);
                        }
                    }
                } else {
                    Logs.warn(this, "Pois are not locationAutonomyEnabled");
                    clearPois();
                }
            }
        }
    }

    /**
     * Loads the POIs of the given area from the repository and passes them on to the map.
     */
    public void displayPoisInBounds(Bounds boundPois) {
        displayPois(poiRepository.inBounds(boundPois));
    }

    public void clearPois() {
        currentPoisBounds = null;
        mapView.clearPois();
    }

    public void displayPois(List<Poi> pois) {
        Logs.info(this, "pois: " + pois.size());
        mapView.showPois(pois);
    }

    /**
     * Same pattern as refreshPois but without a zoom limit, so rides load at every zoom level
     * while enabled; a ride context is left untouched.
     */
    public void refreshRides() {
        if (!rideManager.isReady()) {
            Logs.warn(this, "data not ready");
        } else {
            if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
                clearRides();
            } else if (!slidingModeStack.currentIsRide() && !(slidingModeStack.currentIsPoi() && slidingModeStack.containsRide())) {
                if (rideManager.isEnabled()) {
                    Logs.method(this);

                    boolean isInit = currentRidesBounds == null;
                    boolean isInBounds = !isInit && currentRidesBounds.contains(mapView.getCurrentBounds());
                    if (isInit || !isInBounds) {
                        currentRidesBounds = mapView.getCurrentBounds().expandToDisplay();
                        displayRidesInBounds(currentRidesBounds);
                    }
                } else {
                    clearRides();
                }
            }
        }
    }

    /**
     * Does nothing while a ride is the current mode, so the selected ride and its cached area
     * survive the refreshes that mode changes trigger.
     */
    public void clearRides() {
        Logs.method(this);
        if (!slidingModeStack.currentIsRide()) {
            currentRidesBounds = null;
            mapView.clearRides();
        }
    }

    public void displayRidesInBounds(Bounds boundPois) {
        displayRides(rideRepository.inBounds(boundPois));
    }

    /**
     * Skipped in ride mode so loading the area does not redraw other rides over the selected one.
     */
    public void displayRides(List<Ride> rides) {
        if (!slidingModeStack.currentIsRide()) {
            Logs.info(this, "rides: " + rides.size());
            mapView.showRides(rides);
        }
    }

    /**
     * Parkings load only at VERY_CLOSE zoom. Inside an enabled, ready manager they reload when
     * there is no cached area, when the view leaves it, or when the map reports no parkings on
     * screen, so markers removed by a mode change come back even inside the cache.
     */
    public void refreshParkings() {
        if (!parkingManager.isReady()) {
            Logs.warn(this, "data not ready");
        } else {
            if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
                clearParkings();
            } else if (parkingManager.isEnabled()) {
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                    Logs.warn(this, "Let's display parking");
                    boolean isInit = currentParkingsBounds == null;
                    boolean isInBounds = !isInit && currentParkingsBounds.contains(mapView.getCurrentBounds());
                    if (isInit || !isInBounds || !mapView.isParkingShowing()) {
                        // The loaded area is built around the view's centre with fromGeoPoint and
                        // 250, not from the view bounds, so it is the same size at any screen
                        // size.
                        currentParkingsBounds = Bounds.fromGeoPoint(mapView.getCurrentBounds().getCenter(), 250);
                        displayParkingInBounds(currentParkingsBounds);
                    }
                } else {
                    Logs.warn(this, "Can't display parking far zoom");
                    clearParkings();
                }
            } else {
                Logs.warn(this, "Can't display parking when not locationAutonomyEnabled");
                clearParkings();
            }
        }
    }

    public void clearParkings() {
        currentParkingsBounds = null;
        mapView.clearParkings();
    }

    public void displayParkingInBounds(Bounds bounds) {
        List<BikeParking> parkings = parkingRepository.inBounds(bounds);
        displayParkings(parkings);
    }

    public void displayParkings(List<BikeParking> bikeParkings) {
        Logs.info(this, "parkings: " + bikeParkings.size());
        mapView.showParkings(bikeParkings);
    }

    /**
     * Same pattern as refreshParkings, but reports are shown at MEDIUM, CLOSE and VERY_CLOSE zoom
     * and the map's isShowingReports check forces a reload.
     */
    public void refreshReports() {
        if (!reportManager.isReady()) {
            Logs.warn(this, "data not ready");
        } else {
            if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
                clearReports();
            } else if (reportManager.isEnabled()) {
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.MEDIUM) {
                    Logs.warn(this, "Let's display reports");
                    boolean isInit = currentReportsBounds == null;
                    boolean isInBounds = !isInit && currentReportsBounds.contains(mapView.getCurrentBounds());
                    if (isInit || !isInBounds || !mapView.isShowingReports()) {
                        currentReportsBounds = Bounds.fromGeoPoint(mapView.getCurrentBounds().getCenter(), 250);
                        displayReportInBounds(currentReportsBounds);
                    }
                } else {
                    Logs.warn(this, "Can't display parking far zoom");
                    clearReports();
                }
            } else {
                Logs.warn(this, "Can't display parking when not locationAutonomyEnabled");
                clearReports();
            }
        }
    }

    public void clearReports() {
        currentReportsBounds = null;
        mapView.clearReports();
    }

    public void displayReportInBounds(Bounds bounds) {
        List<Report> reports = reportRepository.inBounds(bounds);
        displayReports(reports);
    }

    public void displayReports(List<Report> reports) {
        // Logs null rather than a size when the repository returns no list; the list is still
        // passed on to the map.
        Logs.info(this, "reports: " + (reports != null ? reports.size() : "null"));
        mapView.showReports(reports);
    }

    /**
     * Unlike the other layers there is no readiness check; user places show at MEDIUM, CLOSE and
     * VERY_CLOSE zoom and reload when the map reports none on screen.
     */
    public void refreshUserPlaces() {
        if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
            clearUserPlaces();
        } else {
            if (userPlaceManager.isEnabled()) {
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.MEDIUM || mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                    boolean isInit = currentUserPlacesBounds == null;
                    boolean isInBounds = !isInit && currentUserPlacesBounds.contains(mapView.getCurrentBounds());
                    if (isInit || !isInBounds || !mapView.isUserPlaceShowing()) {
                        currentUserPlacesBounds = mapView.getCurrentBounds().expandToDisplay();
                        displayUserPlacesInBounds(currentUserPlacesBounds);
                    }
                } else {
                    clearUserPlaces();
                }
            } else {
                clearUserPlaces();
            }
        }
    }

    public void clearUserPlaces() {
        currentUserPlacesBounds = null;
        mapView.clearUserPlaces();
    }

    /**
     * Reloads user places for the cached area without the cache test, for cases where the stored
     * places changed but the view did not move.
     */
    @Subscribe
    public void forceDisplayUserPlaces(ForceRefreshUserPlacesEvent e) {
        displayUserPlacesInBounds(currentUserPlacesBounds);
    }

    public void displayUserPlacesInBounds(Bounds bounds) {
        List<UserPlace> places = userPlaceRepository.inBounds(bounds);
        displayUserPlaces(places);
    }

    public void displayUserPlaces(List<UserPlace> userPlaces) {
        Logs.info(this, "userPlaces: " + userPlaces.size());

        mapView.showUserPlaces(userPlaces);
    }

    /**
     * Stations are handled only inside the area of the manager's data: the too-far banner gets the
     * zoom in none and station modes, far zoom levels clear the markers, and closer zoom loads
     * them through the cached-area test. Outside that area nothing changes. When the manager is
     * disabled, markers are cleared only if an area had been loaded.
     */
    public void refreshBikeStations() {
        if (!bssManager.isReady()) {
            Logs.warn(this, "data not ready");
        } else if (slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsNavigation()) {
            clearBss();
        } else if (bssManager.isEnabled()) {
            Logs.method(this);
            if (bssManager.getBounds().intersects(mapView.getCurrentBounds())) {
                // The banner is told the zoom only in the modes where refreshSlidingMode lets it
                // keep its own visibility.
                if (slidingModeStack.currentIsNone() || slidingModeStack.currentIsBikeStation()) {
                    viewBssTooFarToDisplay.setCurrentZoom(mapView.getCurrentZoomLevel());
                }
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_FAR || mapView.getCurrentZoomLevel() == MapZoomLevel.FAR || mapView.getCurrentZoomLevel() == MapZoomLevel.MEDIUM) {
                    clearBss();
                } else {
                    boolean isInit = currentBssBounds == null;
                    boolean isInBounds = !isInit && currentBssBounds.contains(mapView.getCurrentBounds());
                    if (isInit || !isInBounds) {
                        currentBssBounds = mapView.getCurrentBounds().expandToDisplay();
                        displayBssInBounds(currentBssBounds);
                    }
                }
            }
        } else if (currentBssBounds != null) {
            clearBss();
        }
    }

    /**
     * Resets the cached area along with the markers so the next refresh loads again.
     */
    public void clearBss() {
        currentBssBounds = null;
        mapView.clearBicycleSharingSystem();
    }

    public void displayBssInBounds(Bounds bounds) {
        List<BikeStation> bikeStations = bssRepository.inBounds(bounds);
        displayBss(bikeStations);
    }

    public void displayBss(List<BikeStation> bss) {
        Logs.info(this, "stations: " + bss.size());
        mapView.showBicycleSharingSystem(bss);
    }
    //endregion

    //region map item selected
    @Subscribe
    public void onNothingSelected(OnNothingSelectedEvent e) {
        refreshSlidingMode();
    }

    @Subscribe
    public void onPoiSelected(OnPoiSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "poi: " + e.poi);
            if (!slidingModeStack.currentIsNavigation()) {
                if (slidingModeStack.containsRide()) {
                    List<Poi> pois = new ArrayList<>();
                    pois.add(e.poi);
                    mapView.showRidePois(pois);
                } else {
                    slidingModeStack.setAsNone();
                }
                slidingModeStack.push(SlidingModeStackItem.poi(e.poi));

                refreshSlidingMode();
                viewSlidingPoi.setPoi(e.poi);
                // A colour of 0 is fully transparent, so the map under the opened panel is not
                // dimmed.
                laySlider.setCoveredFadeColor(0);
                // At CLOSE or VERY_CLOSE zoom the map only moves with navigateToGeoAddress; from
                // farther out zoomToGeoAddress is used instead.
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                    mapView.navigateToGeoAddress(e.poi.toGeoAddress());
                } else {
                    mapView.zoomToGeoAddress(e.poi.toGeoAddress());
                }
            }
        }
    }

    @Subscribe
    public void onRideSelected(OnRideSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "ride: " + e.ride);
            if (!slidingModeStack.currentIsNavigation()) {

                slidingModeStack.push(SlidingModeStackItem.ride(e.ride));

                refreshSlidingMode();
                Ride ride = rideRepository.get(e.ride.id);
                viewSlidingRide.setRide(ride);
                laySlider.setCoveredFadeColor(0);
                GeoMultiLineString rideLines = ride.geometry_condensed;
                SavedItinerary savedItinerary = savedItineraryRepository.get(ride.route_atob);
                if (savedItinerary != null) {
                    Itinerary itinerary = savedItinerary.getItinerary(context);
                    if (itinerary != null) {
                        GeoMultiLineString sectionsGeometries = itinerary.getSectionsGeometry();
                        if (sectionsGeometries != null && sectionsGeometries.size() > 0) {
                            rideLines = sectionsGeometries;
                        } else {
                            Logs.warn(this, "Could not retrieve sections geometry from itinerary (" + itinerary + ")");
                        }
                    } else {
                        Logs.warn(this, "Could not retrieve itinerary (" + savedItinerary + ")");
                    }
                } else {
                    Logs.warn(this, "Could not retrieve saved itinerary (" + ride.route_atob + ")");
                }
                Logs.debug(this, "" + rideLines);
                // Drawn after refreshSlidingMode, which would otherwise clear it again.
                mapView.showRide(ride, rideLines);
                mapView.zoomToArea(ride.getBounds().expandToDisplay());
            }
        }
    }

    @Subscribe
    public void onRideSetSelected(OnRideSetSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "rideset: " + e.rideSet);
            if (!slidingModeStack.currentIsNavigation()) {

                slidingModeStack.push(SlidingModeStackItem.rideSet(e.rideSet));

                refreshSlidingMode();
                viewSlidingRideSet.setRideSet(e.rideSet);
                laySlider.setCoveredFadeColor(0);
                mapView.showRideSet(e.rideSet);
                if (e.rideSet.geometryCondensed != null) {
                    mapView.zoomToArea(e.rideSet.geometryCondensed.getBounds().expandToDisplay());
                }
            }
        }
    }

    @Subscribe
    public void onBssStationSelected(OnBikeStationSelectedEvent e) {
        Logs.debug(this, "station: " + e.station);
        if (!slidingModeStack.currentIsNavigation()) {
            if (e.station == null && !Strings.isNullOrEmpty(e.stationId)) {
                e.station = bssRepository.get(e.stationId);
            }
            if (e.station == null) {
                return;
            }
            slidingModeStack.push(SlidingModeStackItem.station(e.station));
            refreshSlidingMode();
            // With the station layer disabled no markers are loaded, so the selected station alone
            // is drawn.
            if (!bssManager.isEnabled()) {
                Logs.debug(this, "Add a bss station");
                List<BikeStation> bikeStations = new ArrayList<>();
                bikeStations.add(e.station);
                mapView.showBicycleSharingSystem(bikeStations);
            } else {
                Logs.debug(this, "Bss manager is locationAutonomyEnabled");
            }
            viewSlidingVls.setStation(e.station);
            laySlider.setCoveredFadeColor(0);
            if (mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                mapView.navigateToGeoAddress(e.station.toGeoAddress());
            } else {
                mapView.zoomToGeoAddress(e.station.toGeoAddress());
            }
        }
    }

    @Subscribe
    public void onParkingSelected(OnParkingSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "bikeParking:" + e.parkingId + " " + e.parking);
            if (!slidingModeStack.currentIsNavigation()) {
                if (e.parking == null && !Strings.isNullOrEmpty(e.parkingId)) {
                    e.parking = parkingRepository.get(e.parkingId);
                }
                if (e.parking != null) {
                    slidingModeStack.push(SlidingModeStackItem.parking(e.parking));
                    refreshSlidingMode();
                    viewSlidingParking.setParking(e.parking);
                    if (mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                        mapView.navigateToGeoAddress(new GeoAddress(e.parking.location));
                    } else {
                        mapView.zoomToGeoAddress(e.parking.toGeoAddress());
                    }
                }
            }
        }
    }

    @Subscribe
    public void onReportSelected(OnReportSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "report:" + e.reportId + " " + e.report);
            if (e.report == null && !Strings.isNullOrEmpty(e.reportId)) {
                e.report = reportRepository.get(e.reportId);
            }
            if (e.report != null) {
                slidingModeStack.push(SlidingModeStackItem.report(e.report));
                refreshSlidingMode();
                viewSlidingReport.setReport(e.report);
                if (mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                    mapView.navigateToGeoPoint(e.report.geoPoint);
                } else {
                    mapView.zoomToGeoPoint(e.report.geoPoint);
                }
            }
        }
    }

    @Subscribe
    public void onUserPlaceSelected(OnUserPlaceSelectedEvent e) {
        if (!paused) {
            Logs.debug(this, "id:" + e.userPlaceId + " " + e.userPlace);
            if (!slidingModeStack.currentIsNavigation()) {
                if (e.userPlace == null && !Strings.isNullOrEmpty(e.userPlaceId)) {
                    e.userPlace = userPlaceRepository.get(Long.parseLong(e.userPlaceId));
                }
                if (e.userPlace != null) {
                    onAddressSelected(new OnAddressSelectedEvent(e.userPlace.toGeoAddress()));
                }
            }
        }
    }

    @Subscribe
    public void onAddressSelected(OnAddressSelectedEvent e) {
        if (!paused && e.geoAddress != null) {
            Logs.debug(this, "address: " + e.geoAddress);

            if (!slidingModeStack.currentIsItinerary() && !slidingModeStack.currentIsNavigation()) {
                slidingModeStack.setAsNone();
                slidingModeStack.push(SlidingModeStackItem.address(e.geoAddress));

                refreshSlidingMode();
                // Only logged: for a POI address the panel switches to address mode but no address
                // is set and the map does not move.
                if (e.geoAddress.isPoi()) {
                    Logs.warn(this, "it's a poi : need to implement it");
                } else if (e.geoAddress.hasGeoLocation()) {
                    Logs.debug(this, "it's a geoLocation");
                    viewSlidingAddress.setAddress(e.geoAddress);
                    mapView.showMarkers(new GeoAddress[]{e.geoAddress});
                    if (mapView.getCurrentZoomLevel() == MapZoomLevel.CLOSE || mapView.getCurrentZoomLevel() == MapZoomLevel.VERY_CLOSE) {
                        mapView.navigateToGeoAddress(e.geoAddress);
                    } else {
                        mapView.zoomToGeoAddress(e.geoAddress);
                    }
                } else if (e.geoAddress.hasAddress()) {
                    geocodingClient.geocode(
                            e.geoAddress.getAddress(),
                            new NornetorCallback() {

                                @Override
                                public void onSuccess(Object geocodedAddress) {
                                    showGeocodedAddress((GeoAddress) geocodedAddress);
                                }

                                public void showGeocodedAddress(GeoAddress geocodedAddress) {
                                    if (geocodedAddress != null) {
                                        onAddressSelected(new OnAddressSelectedEvent(geocodedAddress));
                                    }
                                }

                                @Override
                                public void onFailure(ClientFailure failure) {
                                    // nothing
                                }
                            }
                    );
                }
            }
        }
    }

    @Subscribe
    public void onSearchAddressForMapResult(SearchAddressForMapResultEvent e) {
        if (e.geoAddress.isBikeStation()) {
            BikeStation station = bssRepository.get(e.geoAddress.getIdBikeStation());
            if (station != null) {
                onBssStationSelected(new OnBikeStationSelectedEvent(station));
            }
        } else if (e.geoAddress.isRide()) {
            Ride ride = rideRepository.get(Long.parseLong(e.geoAddress.getIdRide()));
            if (ride != null) {
                onRideSelected(new OnRideSelectedEvent(ride));
            }
        } else if (e.geoAddress.isPoi()) {
            Poi poi = poiRepository.get(Long.parseLong(e.geoAddress.getIdPoi()));
            if (poi != null) {
                onPoiSelected(new OnPoiSelectedEvent(poi));
            }
        } else {
            onAddressSelected(new OnAddressSelectedEvent(e.geoAddress));
        }
    }
    //endregion

    //region navigation
    @Subscribe
    public void startNavigation(final StartNavigationEvent event) {
        Logs.debug(this, "startNavigation");
        if (loaderDialog != null) {
            loaderDialog.cancel();
        }
        geoLocationManager.enableHighAccuracy();
        if (!navigationGuideManager.isCalculating()) {
            navigationGuideManager.setAsCalculating(true);
            skipPanelAnchor = false;
            loaderDialog = Dialogs.loader(context, R.string.navigation_loading);
            prepareNavigation(event.itinerary, event.isAfterRecalculating);
        }
    }

    /**
     * Starts the guide and the feedback manager on the itinerary, then checks the user's current
     * position. When it is known and the guide cannot navigate from it, navigation is stopped and
     * a new itinerary is requested from that position with the same transport modes, speed, bike
     * type and profile; its first result comes back as a StartNavigationEvent marked as after
     * recalculating. Otherwise the service starts and the navigation mode is shown.
     */
    public void prepareNavigation(final Itinerary itinerary, final boolean afterRecalculating) {
        // start navigation
        if (afterRecalculating) {
            navigationGuideManager.startNavigationAfterRecalculating(itinerary);
        } else {
            navigationGuideManager.startNavigation(itinerary);
        }
        navigationFeedbackManager.reset(false);
        navigationFeedbackManager.startNavigation(
                navigationGuideManager.getStateFromGeoPoint(geoLocationManager.getCurrentLocationAsGeoPoint()),
                afterRecalculating
        );
        GeoAddress geoAddress = geoLocationManager.getCurrentLocationAsGeoAddress();
        // With no known position the check is skipped and navigation starts on the itinerary as
        // given.
        if (geoAddress != null && !navigationGuideManager.isNavigationFromGeoPointPossible(geoAddress.toGeoPoint())) {
            // Cleared before the request so the StartNavigationEvent posted on success passes the
            // isCalculating test in startNavigation.
            navigationGuideManager.setAsCalculating(false);
            navigationGuideManager.stopNavigation();
            // The first waypoint is replaced in the itinerary's own list, so waypoints [A, B, C]
            // become [here, B, C]; the list must hold at least one entry, or remove(0) throws
            // IndexOutOfBoundsException.
            List<GeoAddress> waypoints = itinerary.waypoints;
            waypoints.remove(0);
            waypoints.add(0, geoAddress);
            ItineraryRequest.Builder builder = new ItineraryRequest.Builder()
                    .geoAddresses(waypoints)
                    .transportModes(itinerary.getTransportModes())
                    .averageSpeed(itinerary.getBikeAverageSpeed())
                    .bikeType(itinerary.getBikeType())
                    .profile(itinerary.getBikeProfile());
            itineraryCalculatorClient.calculateItinerary(builder.build(), new NornetorCallback() {
                @Override
                public void onSuccess(Object itineraries) {
                    postRecalculatedStart((List<Itinerary>) itineraries);
                }

                public void postRecalculatedStart(List<Itinerary> itineraries) {
                    // No itinerary found: the loader is closed and navigation does not start; the
                    // calculating flag is already false.
                    if (itineraries == null || itineraries.isEmpty()) {
                        if (loaderDialog != null && loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                        return;
                    }
                    bus.post(new StartNavigationEvent(itineraries.get(0), true));
                }

                @Override
                public void onFailure(ClientFailure failure) {
                    if (loaderDialog != null && loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }
            });
        } else {
            NavigationGuideService.start(context);
            startPreparedNavigation(itinerary, afterRecalculating);
        }
    }

    /**
     * Pushes the navigation item, redraws, starts the navigation views and map drawing, zooms to
     * VERY_CLOSE on the user and forces a relayout of the panel. The current location is replayed
     * as a LocationUpdatedEvent so the navigation views update at once rather than at the next
     * fix. Fullscreen opens automatically only on a first start with its preference on.
     */
    public void startPreparedNavigation(final Itinerary itinerary, final boolean afterRecalculating) {
        slidingModeStack.push(SlidingModeStackItem.navigation(itinerary));
        refreshSlidingMode();
        viewSlidingNavigation.startNavigation();
        viewNavigationInstructions.startNavigation();
        viewNavigationResume.setVisibility(View.GONE);
        // These run after refreshSlidingMode, which clears itineraries and itinerary markers.
        mapView.startNavigation();
        mapView.showNavigationItinerary(itinerary);
        mapView.showItineraryMarkers(itinerary.getStart(), itinerary.getSteps(), itinerary.getEnd());
        mapView.zoom(MapZoomLevel.VERY_CLOSE);
        mapView.navigateToCurrentLocation();
        navigationGuideManager.setAsCalculating(false);
        skipPanelAnchor = false;

        mapView.getView().invalidate();
        laySlidingContent.invalidate();
        laySlidingContent.requestLayout();
        laySlider.invalidate();
        laySlider.requestLayout();
        reLayoutPanel();
        if (geoLocationManager.getCurrentLocation() != null) {
            bus.post(new LocationUpdatedEvent(geoLocationManager.getCurrentLocation()));
        }
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        if (!afterRecalculating && Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_fullscreen_auto))) {
            bus.post(new ShowNavigationFullscreenEvent());
        }
        Dialogs.notifyVoiceGuideAvailable(context, bus);
        Dialogs.notifyUserTraceAvailable(context, bus, analytics);
    }

    /**
     * Moves the panel through anchored at 0.01, then collapsed with anchor 0, then back to an
     * anchor of 0.5, each on its own post so the panel handles one state per pass.
     */
    public void reLayoutPanel() {
        laySlider.post(new Runnable() {
            @Override
            public void run() {
                laySlider.setAnchorPoint(0.01f);
                laySlider.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                collapsePanel();
            }
        });
        laySlider.requestLayout();
    }

    public void collapsePanel() {
        laySlider.post(new Runnable() {
            @Override
            public void run() {
                laySlider.setAnchorPoint(0f);
                laySlider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                reSetAnchor();
            }
        });
        laySlider.requestLayout();
    }

    /**
     * The final post is skipped when canUpdateUI is false, leaving the anchor at 0.
     */
    public void reSetAnchor() {
        if (canUpdateUI()) {
            laySlider.post(new Runnable() {
                @Override
                public void run() {
                    laySlider.setAnchorPoint(0.5f);
                }
            });
        }
    }

    /**
     * Set by onPause and cleared by onResume; gates map callbacks and most bus handlers.
     */
    private boolean paused = false;

    @Subscribe
    public void onNavigationResumed(OnNavigationResumedEvent e) {
        viewNavigationResume.setVisibility(View.GONE);
        viewBearingCompass.setVisibility(View.GONE);
        mapView.resumeNavigation();
        skipPanelAnchor = false;
        mapView.clearItineraryInstruction();
        mapView.zoom(MapZoomLevel.VERY_CLOSE);
        mapView.navigateToCurrentLocation();
    }

    @Subscribe
    public void onNavigationPaused(OnNavigationPausedEvent e) {
        viewBearingCompass.setVisibility(View.VISIBLE);
        if (navigationGuideManager.isNavigationStarted()) {
            if (slidingModeStack.currentIsNavigation()) {
                viewNavigationResume.setVisibility(View.VISIBLE);
            }
            mapView.pauseNavigation();
        }
    }

    @Subscribe
    public void navigationStateTooFar(NavigationStateTooFarEvent event) {
        if (navigationGuideManager.isNavigationStarted()) {
            viewNavigationResume.setVisibility(View.GONE);
            skipPanelAnchor = false;
        }
    }

    /**
     * When true, onNavigationStateUpdated leaves the panel where it is near arrival; navigation
     * start, resume, stop and the too-far event each set it to false.
     */
    private boolean skipPanelAnchor = false;

    @Subscribe
    public void continueNavigationUsingNextSectionQuestion(ContinueNavigationUsingNextSectionQuestionEvent event) {
        String positiveButtonText = context.getString(R.string.navigation_next_section);
        String neutralButtonText = context.getString(R.string.navigation_next_section);
        if (event.state.nextSection.transportMode == ItineraryTransportMode.BIKE && event.state.nextSection.bikeDetails.bikeType == ItineraryBikeType.BSS) {
            neutralButtonText = context.getString(R.string.navigation_next_section_bss);
        }
        Dialogs.notify(
                context,
                positiveButtonText,
                neutralButtonText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bus.post(new ContinueNavigationUsingNextSectionEvent());
                    }
                });
    }

    @Subscribe
    public void onNavigationStateUpdated(NavigationStateUpdatedEvent e) {
        if (navigationGuideManager.isNavigationStarted()) {
            if (e.state != null && e.state.distanceToArrival < 30) {
                analytics.goal("UseNavigation");
                if (laySlider.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED && !skipPanelAnchor) {
                    laySlider.post(new Runnable() {
                        @Override
                        public void run() {
                            laySlider.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                        }
                    });
                }
            }
        }
    }

    @Subscribe
    public void OnNavigationRecalculating(OnNavigationRecalculatingEvent event) {
        loaderDialog = Dialogs.loader(context, R.string.navigation_loading);
    }

    @Subscribe
    public void onRecalculateNavigation(RecalculateNavigationEvent e) {
        GeoAddress geoAddress = geoLocationManager.getCurrentLocationAsGeoAddress();
        if (geoAddress == null) {
            Toasts.warn(context, R.string.current_location_unavailable);
        }
    }

    @Subscribe
    public void stopNavigation(OnNavigationStoppedEvent e) {
        Logs.debug(this, "stopNavigation");
        mapView.stopNavigation();
        skipPanelAnchor = false;
        slidingModeStack.popToPrevious();
        laySlidingContent.invalidate();
        laySlidingContent.requestLayout();
        laySlider.invalidate();
        laySlider.requestLayout();
        reLayoutPanel();
    }
    //endregion

    //region map navigation
    @Subscribe
    public void showCurrentLocation(CenterToCurrentLocationEvent event) {
        Logs.method(this);

        mapView.navigateToCurrentLocation();
    }

    /**
     * After a pause with a known centre the map returns there. Otherwise, with a position inside
     * the zone's bounds it zooms to VERY_CLOSE on the user; with no position, or one outside the
     * zone, it zooms to VERY_CLOSE on the zone's centre.
     */
    public void showInitialLocation() {
        Logs.method(this);
        if (wasPaused && lastMapCenter != null) {
            Logs.debug(this, "Last bounds center");
            mapView.navigateToGeoAddress(new GeoAddress(lastMapCenter));
            wasPaused = true;
        } else {
            GeoPoint geoPoint = geoLocationManager.getCurrentLocationAsGeoPoint();
            if (geoPoint != null && Zones.getBounds(context).contains(geoPoint)) {
                Logs.debug(this, "CurrentLocation");
                mapView.zoom(MapZoomLevel.VERY_CLOSE);
                showCurrentLocation(null);
            } else {
                Logs.debug(this, "Center");
                mapView.zoom(MapZoomLevel.VERY_CLOSE);
                mapView.navigateToGeoAddress(Zones.getCenter(context));
            }
        }
    }

    @Subscribe
    public void centerToPosition(MapCenterToPositionEvent e) {
        if (!paused) {
            Logs.method(this);

            mapView.navigateToGeoAddress(e.geoAddress);
            if (e.zoomIn) {
                mapView.zoom();
            }
        }
    }

    @Subscribe
    public void collapseSlidingPanel(CollapseSlidingPanelEvent event) {
        if (!paused) {
            laySlider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Set in onPause; tells showInitialLocation that lastMapCenter comes from an earlier visit.
     */
    private boolean wasPaused = false;

    @Subscribe
    public void zoomToArea(MapZoomToAreaEvent e) {
        if (!paused) {
            Logs.debug(this, "zoomToArea");
            mapView.zoomToArea(e.bounds);
        }
    }

    @Subscribe
    public void zoomOnMap(ZoomOnMapEvent e) {
        Logs.debug(this, "zoomOnMap");
        mapView.zoom(e.zoom);
    }

    @Subscribe
    public void showRidesOnMap(ShowRidesOnMapEvent e) {
        Prefs.editBoolean(context, "show_rides", true);
        slidingModeStack.setAsNone();
        refreshSlidingMode();
        bus.post(new ShowRootFragmentEvent());
        bus.post(new MapZoomToAreaEvent(Zones.getBounds(context)));
    }

    @Subscribe
    public void showItineraryInstruction(ShowItineraryInstructionEvent e) {
        Logs.debug(this, "geoPoint: " + e.geoPoint);
        if (laySlider.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
            if (laySlider.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                laySlider.post(new Runnable() {
                    @Override
                    public void run() {
                        laySlider.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    }
                });
            }
        }
        if (previousInstruction != null) {
            List<GeoPoint> points = new ArrayList<>();
            points.add(previousInstruction);
            points.add(e.geoPoint);
            Bounds bounds = new Bounds(points).expandToDisplay();
            mapView.zoomToArea(bounds);
        } else {
            // The address is built from the point's coordinates with an empty label, only to move
            // the map.
            mapView.navigateToGeoAddress(new GeoAddress("", e.geoPoint.getLatitude(), e.geoPoint.getLongitude()));
        }
        previousInstruction = e.geoPoint;
        mapView.showItineraryInstruction(e.geoPoint);
    }

    @Subscribe
    public void showItineraries(ShowItinerariesEvent e) {
        if (e == null || e.itineraries == null) {
            return;
        }
        Logs.debug(this, "itineraries: " + e.itineraries);
        if (e.itineraries.size() == 0) {
            Dialogs.notify(context, getContext().getString(R.string.no_itinerary_found));
        } else {
            Toasts.show(context, e.itineraries.size() + " " + getString(R.string.itineraries_found));
            slidingModeStack.push(SlidingModeStackItem.itineraries(e.itineraries));
            refreshSlidingMode();
            previousInstruction = null;
            viewSlidingItinerary.setItineraries(e.itineraries);
            // refreshSlidingMode set the anchor to 0 for itinerary mode; this puts it back at 0.5
            // so the panel can still stop half way when dragged.
            laySlider.setAnchorPoint(0.5f);
        }
    }

    @Subscribe
    public void showItinerariesSelection(ShowItinerariesSelectionEvent e) {
        Logs.debug(this, "itinerary_json: +" + e.itinerary);
        if (!slidingModeStack.currentIsItinerary()) {
            return;
        }
        viewItinerarySummary.setItinerary(e.itinerary);
        previousInstruction = null;
        mapView.showItineraries(e.itinerary.order, slidingModeStack.current().itineraries);
        mapView.showItineraryMarkers(e.itinerary.getStart(), e.itinerary.getSteps(), e.itinerary.getEnd());
        Bounds b = e.itinerary.getBounds();

        mapView.zoomToArea(b.expandToDisplay());
        invalidateMap(null);
    }

    @Subscribe
    public void invalidateMap(MapInvalidateEvent e) {
        mapView.invalidate();
    }

    @Subscribe
    public void showNavigationFullscreen(ShowNavigationFullscreenEvent e) {
        analytics.click("NavigationFullscreen");
        viewNavigationFullscreen.setVisibility(viewNavigationFullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        viewMapNavigationVoiceGuide.init();
    }

    @Subscribe
    public void cancelItineraries(CancelItineraryEvent e) {
        Logs.method(this);

        previousInstruction = null;
        viewSlidingItinerary.setItineraries(null);
        refresh();
        if (!slidingModeStack.popToPrevious()) {
            slidingModeStack.setAsNone();
            refreshSlidingMode();
        }
    }

    /**
     * Without an attached activity nothing happens and actionBarVisible keeps its old value.
     */
    public void hideActionBar() {
        if (getActivity() != null) {
            ((MainActivity_) getActivity()).hideActionBar(null);
            ((MainActivity_) getActivity()).setActionBarAlpha(0);
            actionBarVisible = false;
        }
    }

    public void showActionBar() {
        if (getActivity() != null) {
            ((MainActivity_) getActivity()).showActionBar(null);
            ((MainActivity_) getActivity()).setActionBarAlpha(1);
            actionBarVisible = true;
        }
    }

    /**
     * On a passing check the speech flag is saved, listeners are told through
     * NavigationSettingsUpdatedEvent and a pending check flag is cleared. Any other result shows a
     * prompt and turns the voice guide preference off.
     */
    void onTtsAvailabilityResult(final int resultCode) {
        Logs.debug(this, "TTS availability result (" + resultCode + ")");
        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            Logs.debug(this, "TTS is available !");
            Prefs.editBoolean(context, context.getString(R.string.settings_key_navigation_tts_available), true);
            bus.post(new NavigationSettingsUpdatedEvent());
            // Writes only when the flag is set, so an unset flag is not rewritten.
            if (Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_tts_check_pending))) {
                Prefs.editBoolean(context, context.getString(R.string.settings_key_navigation_tts_check_pending), false);
            }
        } else {
            Logs.warn(this, "TTS is not available : " + resultCode);
            Dialogs.notifyTextToSpeechNeeded(context);
            Prefs.editBoolean(context, context.getString(R.string.settings_key_navigation_voice_guide), false);
        }
    }

    @Override
    public void onBikeStationSelected(String stationId) {
        onBssStationSelected(new OnBikeStationSelectedEvent(stationId));
    }

    @Override
    public void onReportSelected(String reportId) {
    }

    /**
     * The FAB is visible in parking, address, itinerary, POI, ride and station modes and invisible
     * otherwise. In itinerary mode it carries the navigation icon, elsewhere the itinerary icon.
     * Visibility is set in a posted Runnable that checks canUpdateUI, since it runs later and the
     * fragment may no longer be able to update its views by then.
     */
    public void updateFabVisibility() {
        boolean visibleFab = slidingModeStack.currentIsParking() || slidingModeStack.currentIsAddress() || slidingModeStack.currentIsItinerary() || slidingModeStack.currentIsPoi() || slidingModeStack.currentIsRide() || slidingModeStack.currentIsBikeStation();
        if (slidingModeStack.currentIsItinerary()) {
            fabSlider.setImageResource(R.drawable.ic_fab_navigation);
        } else {
            fabSlider.setImageResource(R.drawable.ic_fab_itinerary);
        }
        if (visibleFab) {
            laySlider.post(new Runnable() {
                @Override
                public void run() {
                    if (canUpdateUI()) {
                        laySlider.setFloatingActionButtonVisibility(View.VISIBLE);
                        fabSlider.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            laySlider.post(new Runnable() {
                @Override
                public void run() {
                    if (canUpdateUI()) {
                        // INVISIBLE rather than GONE keeps the button's space in the layout while
                        // it is hidden.
                        fabSlider.setVisibility(View.INVISIBLE);
                        laySlider.setFloatingActionButtonVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Panel modes; each non-NONE value matches one of the panel content views that
     * refreshSlidingMode toggles, and NONE means the panel is hidden.
     */
    public enum SlidingMode {
        ADDRESS,
        ITINERARY,
        NONE,
        NAVIGATION,
        PARKING,
        POI,
        REPORT,
        RIDE,
        RIDESET,
        VLS
    }
}
