/*
 * Describes MainModule to the Dagger 1 runtime: the classes it may inject, the modules it
 * includes, its flags, and a binding for each of its four provide methods. The graph builds this
 * adapter and reads the arrays passed to the super constructor. It then calls getBindings with the
 * one MainModule instance. Each binding adapter keeps that instance and forwards get() to the
 * matching provide method. Every binding is flagged singleton and library, and none declares
 * dependencies because the four provide methods take no arguments.
 */
package fr.nornetor.injects.modules;

import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Provides} methods for {@link fr.nornetor.injects.modules.MainModule}.
 */
public final class MainModule$$ModuleAdapter extends ModuleAdapter<fr.nornetor.injects.modules.MainModule> {
    /**
     * Member-injection keys in Dagger 1's "members/" plus fully qualified class name form, one for
     * each class in the injects list of MainModule's annotation. The graph only accepts inject
     * requests for these types, so a class added to or removed from that annotation must change
     * here too or injecting it fails.
     */
    private static final java.lang.String[] INJECTS = new java.lang.String[] {
        "members/fr.nornetor.App",
        "members/fr.nornetor.views.MainActivity_",
        "members/fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity_",
        "members/fr.nornetor.views.SplashScreenActivity_",
        "members/fr.nornetor.views.bikestations.BikeStationsListFragment_",
        "members/fr.nornetor.views.itinerary.ItineraryFragment_",
        "members/fr.nornetor.views.itinerary.ItinerarySelectorAddressesPageView_",
        "members/fr.nornetor.views.itinerary.ItinerarySelectorFavoriteListPageView_",
        "members/fr.nornetor.views.itinerary.ItinerarySelectorRecentListPageView_",
        "members/fr.nornetor.views.map.MapMainFragment_",
        "members/fr.nornetor.views.acounts.MyAccountFragment_",
        "members/fr.nornetor.views.acounts.MyAccountAuthenticationFragment_",
        "members/fr.nornetor.views.acounts.MyAccountRegistrationNornetorFragment_",
        "members/fr.nornetor.views.reports.MyReportsFragment_",
        "members/fr.nornetor.views.reports.ReportCreationFragment_",
        "members/fr.nornetor.views.reports.MyReportsCreationCartographyFragment_",
        "members/fr.nornetor.views.reports.MyReportsCreationCyclabilityFragment_",
        "members/fr.nornetor.views.reports.MyReportsViewFragment_",
        "members/fr.nornetor.views.reports.ReviewCreationFragment_",
        "members/fr.nornetor.views.rides.RidesMainFragment_",
        "members/fr.nornetor.views.search.SearchGeoAddressFragment_",
        "members/fr.nornetor.views.settings.SettingsContributeFragment_",
        "members/fr.nornetor.views.settings.SettingsMainFragment_",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseMainFragment_",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseAccountPageFragment",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseBikeParkingPageFragment",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseItineraryPageFragment",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseNavigationPageFragment",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseRidePageFragment",
        "members/fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseUsefulPageFragment",
        "members/fr.nornetor.views.stats.StatsFragment_",
        "members/fr.nornetor.views.itinerary.ItinerarySettingsView_",
        "members/fr.nornetor.views.map.layers.LayersCheckbox",
        "members/fr.nornetor.views.map.MapBaseDataLoadedView_",
        "members/fr.nornetor.views.map.MapBearingCompassView_",
        "members/fr.nornetor.views.map.MapBssTooFarToDisplayView_",
        "members/fr.nornetor.views.map.MapCenterToPositionView_",
        "members/fr.nornetor.views.map.MapReportView_",
        "members/fr.nornetor.views.map.MapMainSlidingAddressView_",
        "members/fr.nornetor.views.map.MapLayersView_",
        "members/fr.nornetor.views.map.MapItinerarySummaryView_",
        "members/fr.nornetor.views.map.MapMainSlidingReportView_",
        "members/fr.nornetor.views.map.MapMainSlidingItineraryView_",
        "members/fr.nornetor.views.map.MapMainSlidingItineraryPageView_",
        "members/fr.nornetor.views.map.MapMainSlidingNavigationView_",
        "members/fr.nornetor.views.map.MapMainSlidingPoiView_",
        "members/fr.nornetor.views.map.MapMainSlidingParkingView_",
        "members/fr.nornetor.views.map.MapMainSlidingRideView_",
        "members/fr.nornetor.views.map.MapMainSlidingRideSetView_",
        "members/fr.nornetor.views.map.MapMainSlidingBikeStationView_",
        "members/fr.nornetor.views.map.MapNotificationView",
        "members/fr.nornetor.views.map.MapWeatherView_",
        "members/fr.nornetor.views.map.MapNavigationFullscreenView_",
        "members/fr.nornetor.views.map.MapNavigationVoiceGuideView_",
        "members/fr.nornetor.views.map.MapNavigationFullscreenSwitchView_",
        "members/fr.nornetor.views.map.MapNavigationInstructionsView_",
        "members/fr.nornetor.views.map.MapNavigationInstructionsPageView_",
        "members/fr.nornetor.views.map.MapNavigationNextInstructionView_",
        "members/fr.nornetor.views.map.MapNavigationSettingsView_",
        "members/fr.nornetor.views.map.MapNavigationSpeedView_",
        "members/fr.nornetor.views.map.MapNavigationResumeView_",
        "members/fr.nornetor.views.map.MapNavigationRecalculateView_",
        "members/fr.nornetor.views.map.MapRideSummaryView_",
        "members/fr.nornetor.views.map.MapZoneDownloadAppView_",
        "members/fr.nornetor.views.menu.Menu_",
        "members/fr.nornetor.views.map.osmdroid.OsmdroidMapView",
        "members/fr.nornetor.views.pois.details.PoiDetailsInformationPageView_",
        "members/fr.nornetor.views.pois.details.PoiDetailsMapPageView_",
        "members/fr.nornetor.views.reports.ReportTypeGridButton_",
        "members/fr.nornetor.views.reports.ReviewListItem_",
        "members/fr.nornetor.views.menu.StartUpMenuView_",
        "members/fr.nornetor.views.map.osmdroid.overlays.BasePoiCluster",
        "members/fr.nornetor.views.map.osmdroid.overlays.BasePoiOverlay",
        "members/fr.nornetor.views.map.osmdroid.overlays.UserLocationOverlay",
        "members/fr.nornetor.views.map.osmdroid.overlays.UserPlaceCluster",
        "members/fr.nornetor.views.map.osmdroid.overlays.UserPlaceMarker",
        "members/fr.nornetor.views.map.vtm.layers.UserLocationLayer",
        "members/fr.nornetor.views.map.vtm.VtmNavigationMapView",
        "members/fr.nornetor.views.map.vtm.VtmMapView",
        "members/fr.nornetor.views.map.vtm.layers.BikeParkingLayer",
        "members/fr.nornetor.views.map.vtm.layers.BikeStationLayer",
        "members/fr.nornetor.views.map.vtm.layers.ReportLayer",
        "members/fr.nornetor.views.map.vtm.layers.PoiMarkerLayer",
        "members/fr.nornetor.views.map.vtm.layers.PoiMarker",
        "members/fr.nornetor.views.map.vtm.layers.RideClusterMarker",
        "members/fr.nornetor.views.map.vtm.layers.RideClusterLayer",
        "members/fr.nornetor.views.map.vtm.layers.RideItineraryMarkerLayer",
        "members/fr.nornetor.views.map.vtm.layers.RideStepMarker",
        "members/fr.nornetor.views.map.vtm.layers.SimpleItemizedMarkerLayer",
        "members/fr.nornetor.views.map.vtm.layers.UserPlaceMarkerLayer",
        "members/fr.nornetor.core.geolocation.webservices.GoogleMapsReverseGeocodingClient",
        "members/fr.nornetor.services.ActivityRecognitionService_",
        "members/fr.nornetor.services.ActivityRecognitionIntentService",
        "members/fr.nornetor.widgets.BikeStationsWidgetUpdateDataBroadcastReceiver",
        "members/fr.nornetor.widgets.BikeStationsWidgetAdapterService",
        "members/fr.nornetor.services.NavigationGuideService_",
        "members/fr.nornetor.services.NotificationActionContinueNavigationUsingNextSectionIntentService",
        "members/fr.nornetor.services.NotificationActionStopNavigationIntentService",
        "members/fr.nornetor.services.NotificationActionStopBikeActivityIntentService",
        "members/fr.nornetor.services.UserActivityLiveStatsService_",
        "members/fr.nornetor.services.UserTraceUploaderIntentService",
        "members/fr.nornetor.core.common.webservices.CommonRetrofitCallback",
        "members/fr.nornetor.views.itinerary.adapters.ItinerarySelectorRecentListAdapter",
        "members/fr.nornetor.views.reports.adapters.ReportableAdapter",
        "members/fr.nornetor.views.reports.adapters.ReportTypeGridAdapter",
        "members/fr.nornetor.views.reports.adapters.ReviewListAdapter",
        "members/fr.nornetor.views.itinerary.adapters.ItinerarySelectorFavoritesListAdapter",
        "members/fr.nornetor.views.itinerary.adapters.StepsAdapter",
    };

    /**
     * Empty, so no class has static fields filled in by this module.
     */
    private static final java.lang.Class<?>[] STATIC_INJECTIONS = new java.lang.Class<?>[] {
    };

    /**
     * Modules the graph loads along with this one. They match the includes list on MainModule's
     * annotation, and their bindings share one graph with the four below.
     */
    private static final java.lang.Class<?>[] INCLUDES = new java.lang.Class<?>[] {
        fr.nornetor.injects.modules.RepositoryModule.class,
        fr.nornetor.injects.modules.MapModule.class,
        fr.nornetor.injects.modules.ManagerModule.class,
        fr.nornetor.injects.modules.WebServicesModule.class,
    };

    /**
     * Takes no arguments because the graph finds and builds the adapter by itself, while the
     * MainModule instance arrives later through getBindings.
     */
    public MainModule$$ModuleAdapter() {
        // Passes, in Dagger 1's order: the module class, the inject keys, the static injections,
        // overrides = false so these bindings may not replace others with the same key, the
        // includes, complete = true and library = true. The last two match MainModule's
        // annotation, so the whole graph must resolve every dependency, and unused bindings are
        // not reported.
        super(fr.nornetor.injects.modules.MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Called once per graph with the module instance the application supplied. Each key is the
     * bare fully qualified type name with no qualifier, so an injection point asking for that
     * exact type receives the matching adapter's result. A second binding under one of these keys
     * would clash because overrides is false.
     */
    @Override public void getBindings(dagger.internal.BindingsGroup map, fr.nornetor.injects.modules.MainModule module) {
        // AppBus comes from MainModule.provideBus, which returns the shared AppBusOtto instance.
        map.contributeProvidesBinding("fr.nornetor.injects.bus.AppBus", new ProvideBusProvidesAdapter(module));
        map.contributeProvidesBinding("fr.nornetor.core.utils.Analytics", new ProvideAnalyticsProvidesAdapter(module));
        // The key is GeoLocationManager, but the method reached is provideLocationManager. That
        // method picks the Google Play services or the native implementation at the moment the
        // graph first asks for it.
        map.contributeProvidesBinding("fr.nornetor.core.geolocation.GeoLocationManager", new ProvideLocationManagerProvidesAdapter(module));
        map.contributeProvidesBinding("fr.nornetor.core.speeches.Speecher", new ProvideSpeecherProvidesAdapter(module));
    }

    /**
     * Get the application wide bus instance.
     */
    public static final class ProvideBusProvidesAdapter extends ProvidesBinding<fr.nornetor.injects.bus.AppBus>
            implements Provider<fr.nornetor.injects.bus.AppBus> {
        /**
         * The same MainModule object getBindings received, held so get() runs on the instance that
         * owns appContext.
         */
        private final fr.nornetor.injects.modules.MainModule module;

        public ProvideBusProvidesAdapter(fr.nornetor.injects.modules.MainModule module) {
            // The arguments are the binding key, singleton = true to match @Singleton on
            // provideBus, and the declaring class and method name, which Dagger uses only to
            // describe the binding in error messages.
            super("fr.nornetor.injects.bus.AppBus", true, "fr.nornetor.injects.modules.MainModule", "provideBus");
            this.module = module;
            // Marks the binding as coming from a library module, so a graph that never injects
            // AppBus does not treat it as an error.
            setLibrary(true);
        }

        /**
         * Because the binding is a singleton, the graph keeps the first result and returns it
         * again. The call to the module normally happens once per graph.
         */
        @Override public fr.nornetor.injects.bus.AppBus get() {
            return module.provideBus();
        }
    }

    /**
     * Get the Analytics instance.
     */
    public static final class ProvideAnalyticsProvidesAdapter extends ProvidesBinding<fr.nornetor.core.utils.Analytics>
            implements Provider<fr.nornetor.core.utils.Analytics> {
        /**
         * The module instance whose provideAnalytics builds the tracker from its stored
         * application context.
         */
        private final fr.nornetor.injects.modules.MainModule module;

        public ProvideAnalyticsProvidesAdapter(fr.nornetor.injects.modules.MainModule module) {
            // Singleton is true, matching @Singleton on provideAnalytics. Without it, every
            // injection point would get a new Analytics built from the XML resource.
            super("fr.nornetor.core.utils.Analytics", true, "fr.nornetor.injects.modules.MainModule", "provideAnalytics");
            this.module = module;
            setLibrary(true);
        }

        /**
         * Each call builds a new Analytics in MainModule, so the singleton flag above is what
         * keeps one instance per graph.
         */
        @Override public fr.nornetor.core.utils.Analytics get() {
            return module.provideAnalytics();
        }
    }

    /**
     * Binds GeoLocationManager. Like the other adapters, it declares no dependencies, because
     * provideLocationManager reaches the bus and the history repository through static calls
     * rather than through the graph.
     */
    public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.geolocation.GeoLocationManager>
            implements Provider<fr.nornetor.core.geolocation.GeoLocationManager> {
        private final fr.nornetor.injects.modules.MainModule module;

        public ProvideLocationManagerProvidesAdapter(fr.nornetor.injects.modules.MainModule module) {
            // The method name recorded is provideLocationManager, the instance method. The static
            // provideGeoLocationManager is not a Dagger provider, and the graph never calls it.
            super("fr.nornetor.core.geolocation.GeoLocationManager", true, "fr.nornetor.injects.modules.MainModule", "provideLocationManager");
            this.module = module;
            setLibrary(true);
        }

        /**
         * Goes through the Google Play services availability check inside MainModule. The
         * implementation type returned can differ between devices, but callers only see
         * GeoLocationManager.
         */
        @Override public fr.nornetor.core.geolocation.GeoLocationManager get() {
            return module.provideLocationManager();
        }
    }

    /**
     * Binds Speecher to the AndroidNativeSpeecher that MainModule's static provider hands back.
     */
    public static final class ProvideSpeecherProvidesAdapter extends ProvidesBinding<fr.nornetor.core.speeches.Speecher>
            implements Provider<fr.nornetor.core.speeches.Speecher> {
        private final fr.nornetor.injects.modules.MainModule module;

        public ProvideSpeecherProvidesAdapter(fr.nornetor.injects.modules.MainModule module) {
            // Singleton is true, matching @Singleton on provideSpeecher in MainModule.
            super("fr.nornetor.core.speeches.Speecher", true, "fr.nornetor.injects.modules.MainModule", "provideSpeecher");
            this.module = module;
            setLibrary(true);
        }

        /**
         * Runs provideSpeecher on the module instance, which passes its application context to
         * AndroidNativeSpeecher.getInstance.
         */
        @Override public fr.nornetor.core.speeches.Speecher get() {
            return module.provideSpeecher();
        }
    }
}
