/*
 * Supplies four application-wide objects to the Dagger graph: an event bus, an analytics tracker,
 * a geolocation manager and a speech engine. The annotation lists every class the graph may inject
 * and the modules it pulls in. The constructor keeps the application context and hands the context
 * it was given to each included module through a static setter. Each provider except
 * provideAnalytics delegates to a static overload that takes a Context. Code outside the graph can
 * call those overloads directly, and the geolocation overload itself reaches the bus and the
 * history repository that way instead of through Dagger.
 */
package fr.nornetor.injects.modules;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import dagger.Provides;

import fr.nornetor.App;
import fr.nornetor.R;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.GooglePlayServicesGeoLocationManager;
import fr.nornetor.core.geolocation.NativeGeoLocationManager;
import fr.nornetor.core.speeches.AndroidNativeSpeecher;
import fr.nornetor.core.speeches.Speecher;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.injects.bus.AppBusOtto;

import javax.inject.Singleton;

/**
 * complete = true means every dependency of the listed classes must be satisfied by this module or
 * its includes. library = true means bindings nobody injects are not errors. Each class in injects
 * has a matching "members/" key in MainModule$$ModuleAdapter's INJECTS, so the two must change
 * together.
 */
@dagger.Module(
        complete    = true,
        library     = true,
        includes    = { RepositoryModule.class, MapModule.class, ManagerModule.class, WebServicesModule.class },
        injects     = {
                // Application injection
                App.class,

                fr.nornetor.views.MainActivity_.class,
                fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity_.class,
                fr.nornetor.views.SplashScreenActivity_.class,

                // Main views injection
                fr.nornetor.views.bikestations.BikeStationsListFragment_.class,
                fr.nornetor.views.itinerary.ItineraryFragment_.class,
                fr.nornetor.views.itinerary.ItinerarySelectorAddressesPageView_.class,
                fr.nornetor.views.itinerary.ItinerarySelectorFavoriteListPageView_.class,
                fr.nornetor.views.itinerary.ItinerarySelectorRecentListPageView_.class,
                fr.nornetor.views.map.MapMainFragment_.class,
                fr.nornetor.views.acounts.MyAccountFragment_.class,
                fr.nornetor.views.acounts.MyAccountAuthenticationFragment_.class,
                fr.nornetor.views.acounts.MyAccountRegistrationNornetorFragment_.class,
                fr.nornetor.views.reports.MyReportsFragment_.class,
                fr.nornetor.views.reports.ReportCreationFragment_.class,
                fr.nornetor.views.reports.MyReportsCreationCartographyFragment_.class,
                fr.nornetor.views.reports.MyReportsCreationCyclabilityFragment_.class,
                fr.nornetor.views.reports.MyReportsViewFragment_.class,
                fr.nornetor.views.reports.ReviewCreationFragment_.class,
                fr.nornetor.views.rides.RidesMainFragment_.class,
                fr.nornetor.views.search.SearchGeoAddressFragment_.class,
                fr.nornetor.views.settings.SettingsContributeFragment_.class,
                fr.nornetor.views.settings.SettingsMainFragment_.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseMainFragment_.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseAccountPageFragment.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseBikeParkingPageFragment.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseItineraryPageFragment.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseNavigationPageFragment.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseRidePageFragment.class,
                fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseUsefulPageFragment.class,
                fr.nornetor.views.stats.StatsFragment_.class,

                // Main views components injection
                fr.nornetor.views.itinerary.ItinerarySettingsView_.class,
                fr.nornetor.views.map.layers.LayersCheckbox.class,
                fr.nornetor.views.map.MapBaseDataLoadedView_.class,
                fr.nornetor.views.map.MapBearingCompassView_.class,
                fr.nornetor.views.map.MapBssTooFarToDisplayView_.class,
                fr.nornetor.views.map.MapCenterToPositionView_.class,
                fr.nornetor.views.map.MapReportView_.class,
                fr.nornetor.views.map.MapMainSlidingAddressView_.class,
                fr.nornetor.views.map.MapLayersView_.class,
                fr.nornetor.views.map.MapItinerarySummaryView_.class,
                fr.nornetor.views.map.MapMainSlidingReportView_.class,
                fr.nornetor.views.map.MapMainSlidingItineraryView_.class,
                fr.nornetor.views.map.MapMainSlidingItineraryPageView_.class,
                fr.nornetor.views.map.MapMainSlidingNavigationView_.class,
                fr.nornetor.views.map.MapMainSlidingPoiView_.class,
                fr.nornetor.views.map.MapMainSlidingParkingView_.class,
                fr.nornetor.views.map.MapMainSlidingRideView_.class,
                fr.nornetor.views.map.MapMainSlidingRideSetView_.class,
                fr.nornetor.views.map.MapMainSlidingBikeStationView_.class,
                fr.nornetor.views.map.MapNotificationView.class,
                fr.nornetor.views.map.MapWeatherView_.class,
                fr.nornetor.views.map.MapNavigationFullscreenView_.class,
                fr.nornetor.views.map.MapNavigationVoiceGuideView_.class,
                fr.nornetor.views.map.MapNavigationFullscreenSwitchView_.class,
                fr.nornetor.views.map.MapNavigationInstructionsView_.class,
                fr.nornetor.views.map.MapNavigationInstructionsPageView_.class,
                fr.nornetor.views.map.MapNavigationNextInstructionView_.class,
                fr.nornetor.views.map.MapNavigationSettingsView_.class,
                fr.nornetor.views.map.MapNavigationSpeedView_.class,
                fr.nornetor.views.map.MapNavigationResumeView_.class,
                fr.nornetor.views.map.MapNavigationRecalculateView_.class,
                fr.nornetor.views.map.MapRideSummaryView_.class,
                fr.nornetor.views.map.MapZoneDownloadAppView_.class,
                fr.nornetor.views.menu.Menu_.class,
                fr.nornetor.views.map.osmdroid.OsmdroidMapView.class,
                fr.nornetor.views.pois.details.PoiDetailsInformationPageView_.class,
                fr.nornetor.views.pois.details.PoiDetailsMapPageView_.class,
                fr.nornetor.views.reports.ReportTypeGridButton_.class,
                fr.nornetor.views.reports.ReviewListItem_.class,
                fr.nornetor.views.menu.StartUpMenuView_.class,

                // Map components injection
                fr.nornetor.views.map.osmdroid.overlays.BasePoiCluster.class,
                fr.nornetor.views.map.osmdroid.overlays.BasePoiOverlay.class,
                fr.nornetor.views.map.osmdroid.overlays.UserLocationOverlay.class,
                fr.nornetor.views.map.osmdroid.overlays.UserPlaceCluster.class,
                fr.nornetor.views.map.osmdroid.overlays.UserPlaceMarker.class,
                fr.nornetor.views.map.vtm.layers.UserLocationLayer.class,
                fr.nornetor.views.map.vtm.VtmNavigationMapView.class,
                fr.nornetor.views.map.vtm.VtmMapView.class,
                fr.nornetor.views.map.vtm.layers.BikeParkingLayer.class,
                fr.nornetor.views.map.vtm.layers.BikeStationLayer.class,
                fr.nornetor.views.map.vtm.layers.ReportLayer.class,
                fr.nornetor.views.map.vtm.layers.PoiMarkerLayer.class,
                fr.nornetor.views.map.vtm.layers.PoiMarker.class,
                fr.nornetor.views.map.vtm.layers.RideClusterMarker.class,
                fr.nornetor.views.map.vtm.layers.RideClusterLayer.class,
                fr.nornetor.views.map.vtm.layers.RideItineraryMarkerLayer.class,
                fr.nornetor.views.map.vtm.layers.RideStepMarker.class,
                fr.nornetor.views.map.vtm.layers.SimpleItemizedMarkerLayer.class,
                fr.nornetor.views.map.vtm.layers.UserPlaceMarkerLayer.class,

                // Components injection
                fr.nornetor.core.geolocation.webservices.GoogleMapsReverseGeocodingClient.class,

                // Services injection
                fr.nornetor.services.ActivityRecognitionService_.class,
                fr.nornetor.services.ActivityRecognitionIntentService.class,
                fr.nornetor.widgets.BikeStationsWidgetUpdateDataBroadcastReceiver.class,
                fr.nornetor.widgets.BikeStationsWidgetAdapterService.class,
                fr.nornetor.services.NavigationGuideService_.class,
                fr.nornetor.services.NotificationActionContinueNavigationUsingNextSectionIntentService.class,
                fr.nornetor.services.NotificationActionStopNavigationIntentService.class,
                fr.nornetor.services.NotificationActionStopBikeActivityIntentService.class,
                fr.nornetor.services.UserActivityLiveStatsService_.class,
                fr.nornetor.services.UserTraceUploaderIntentService.class,

                // Adapters injection
                fr.nornetor.core.common.webservices.CommonRetrofitCallback.class,
                fr.nornetor.views.itinerary.adapters.ItinerarySelectorRecentListAdapter.class,
                fr.nornetor.views.reports.adapters.ReportableAdapter.class,
                fr.nornetor.views.reports.adapters.ReportTypeGridAdapter.class,
                fr.nornetor.views.reports.adapters.ReviewListAdapter.class,
                fr.nornetor.views.itinerary.adapters.ItinerarySelectorFavoritesListAdapter.class,
                fr.nornetor.views.itinerary.adapters.StepsAdapter.class
        }
)
public class MainModule {

    // Holds the application context rather than the one passed in. Singletons built from it, such
    // as the Analytics tracker, then never hold on to an Activity or Service.
    private Context appContext;

    // The context only needs to be non-null. Both getApplicationContext and the four static
    // setters run before any provider here can be called.
    public MainModule(Context context) {
        appContext = context.getApplicationContext();

        // The included modules receive the context exactly as passed, not the application context
        // stored above.
        ManagerModule.setContext(context);
        MapModule.setContext(context);
        RepositoryModule.setContext(context);
        WebServicesModule.setContext(context);
    }

    /**
     * Get the application wide bus instance.
     */
    @Provides @Singleton
    public AppBus provideBus() {
        // Routes the graph's singleton request through the static overload, so graph users and
        // static callers get the same AppBusOtto instance.
        return MainModule.provideBus(appContext);
    }

    // Ignores its context argument and returns AppBusOtto's shared instance. It is also what
    // provideGeoLocationManager passes on to the location managers.
    public static AppBus provideBus(Context context) {
        return AppBusOtto.getInstance();
    }

    /**
     * Get the Analytics instance.
     */
    @Provides @Singleton
    public Analytics provideAnalytics() {
        // Each call creates a new tracker configured by the analytics_tracker XML resource. Only
        // @Singleton on this method keeps it to one per graph.
        return new Analytics(appContext, R.xml.analytics_tracker);
    }

    @Provides @Singleton
    public GeoLocationManager provideLocationManager() {
        // Uses appContext, so the chosen manager is built with the application context whenever it
        // comes through the graph.
        return MainModule.provideGeoLocationManager(appContext);
    }

    // Chooses the location backend at call time. When Google Play services reports SUCCESS, it
    // uses GooglePlayServicesGeoLocationManager. On any other status, such as SERVICE_MISSING, or
    // when that factory returns null, it falls back to NativeGeoLocationManager. Both receive the
    // same bus and a geolocation history repository from RepositoryModule's static provider.
    public static GeoLocationManager provideGeoLocationManager(Context context) {
        // Starting at null lets the single check below cover both cases: services unavailable, and
        // services available but the factory returning null.
        GeoLocationManager geoLocationManager = null;

        // Returns a ConnectionResult status code for the device; only SUCCESS selects the Google
        // Play services backend.
        int googlePlayServicesAvailabilityStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (googlePlayServicesAvailabilityStatus == ConnectionResult.SUCCESS) {
            geoLocationManager = GooglePlayServicesGeoLocationManager.getInstance(
                    context,
                    MainModule.provideBus(context),
                    RepositoryModule.provideGeoLocationHistoryRepository(context));
        }

        if (geoLocationManager == null) {
            // Reached on every device without usable Google Play services. With the same arguments
            // as the branch above, the rest of the app can treat either backend alike.
            geoLocationManager = NativeGeoLocationManager.getInstance(
                    context,
                    MainModule.provideBus(context),
                    RepositoryModule.provideGeoLocationHistoryRepository(context));
        }

        // May still be null if NativeGeoLocationManager.getInstance returns null. Callers through
        // the graph get whatever value is returned here.
        return geoLocationManager;
    }

    @Provides @Singleton
    public Speecher provideSpeecher() {
        // Passes the stored application context, so the speech engine is not tied to whichever
        // component first requested it.
        return MainModule.provideSpeecher(appContext);
    }

    public static Speecher provideSpeecher(Context context) {
        // Hands back whatever AndroidNativeSpeecher.getInstance produces for this context. The
        // graph keeps the first result because provideSpeecher is marked @Singleton.
        return AndroidNativeSpeecher.getInstance(context);
    }
}
