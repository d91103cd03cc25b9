/*
 * Dagger 1 library module that supplies the app's manager objects, each marked @Singleton. Each
 * manager is built from one static Context plus a web-service client and one or more repositories,
 * taken from static factories on WebServicesModule and RepositoryModule. setContext must be called
 * before the module is constructed, because the constructor rejects a null Context. Account and
 * report managers also have static overloads that take the Context explicitly, for code outside
 * the graph. Managers tied to a user get the account manager through the static overload, not
 * through graph injection.
 */
package fr.nornetor.injects.modules;

import android.content.Context;

import com.google.common.base.Preconditions;

import dagger.Provides;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.account.SharedPrefsAccountManager;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.managers.SimpleBikeStationManager;
import fr.nornetor.core.bikestations.managers.SimpleUserBikeStationManager;
import fr.nornetor.core.bikestations.managers.UserBikeStationManager;
import fr.nornetor.core.geoagglos.managers.GeoAggloManager;
import fr.nornetor.core.geoagglos.managers.SimpleGeoAggloManager;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.itinerary.managers.SimpleSavedItineraryManager;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.parkings.managers.SimpleBikeParkingManager;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.pois.managers.SimplePoiManager;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.reports.managers.ReviewManager;
import fr.nornetor.core.reports.managers.SimpleReportManager;
import fr.nornetor.core.reports.managers.SimpleReviewManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.rides.managers.RideSetManager;
import fr.nornetor.core.rides.managers.SimpleRideManager;
import fr.nornetor.core.rides.managers.SimpleRideSetManager;
import fr.nornetor.core.userplaces.managers.SimpleUserPlaceManager;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.usertraces.managers.SimpleUserTraceManager;
import fr.nornetor.core.usertraces.managers.UserTraceManager;

import javax.inject.Singleton;

@dagger.Module(library = true)
public class ManagerModule {

    /**
     * Static, so it is shared by every ManagerModule instance and by the no-argument providers.
     * Each call to setContext replaces the stored value.
     */
    private static Context context;

    /**
     * No null check happens here; a null only fails later, when the constructor runs.
     */
    public static void setContext(Context context) {
        ManagerModule.context = context;
    }

    public ManagerModule() {
        // Preconditions.checkNotNull throws NullPointerException while context is unset, so
        // building the graph fails early instead of a provider failing later.
        Preconditions.checkNotNull(context);
    }

    @Provides
    @Singleton
    public AccountManager provideAccountManager() {
        // Routing through the static overload means graph and non-graph callers reach
        // SharedPrefsAccountManager.getInstance the same way.
        return provideAccountManager(context);
    }

    /**
     * Uses its own context argument, not the static field, so it works without creating a module.
     */
    public static AccountManager provideAccountManager(Context context) {
        return SharedPrefsAccountManager.getInstance(context);
    }

    @Provides
    @Singleton
    public BikeParkingManager provideBikeParkingManager() {
        // @Singleton only caches within the graph. Each manager is also built through its own
        // getInstance factory, which receives the client and repository created here.
        return SimpleBikeParkingManager.getInstance(context, WebServicesModule.provideParkingClient(context),
                RepositoryModule.provideBikeParkingRepository(context));
    }

    @Provides
    @Singleton
    public BikeStationManager provideBikeStationManager() {
        // Needs one client and two repositories: stations and their providers.
        return SimpleBikeStationManager.getInstance(context, WebServicesModule.provideBssClient(context),
                RepositoryModule.provideBssRepository(context),
                RepositoryModule.provideBssProviderRepository(context));
    }

    @Provides
    @Singleton
    public ReviewManager provideReviewManager() {
        return SimpleReviewManager.getInstance(context, WebServicesModule.provideReviewClient(context),
                RepositoryModule.provideReviewRepository(context));
    }

    @Provides
    @Singleton
    public PoiManager providePoiManager() {
        // Needs the POI client plus the repositories for POIs, POI categories and POI labels, in
        // that order.
        return SimplePoiManager.getInstance(context, WebServicesModule.providePoiClient(context),
                RepositoryModule.providePoiRepository(context),
                RepositoryModule.providePoiCategoryRepository(context),
                RepositoryModule.providePoiLabelRepository(context));
    }

    @Provides
    @Singleton
    public ReportManager provideReportManager() {
        return provideReportManager(context);
    }

    /**
     * Usable without a module instance. It depends only on its context argument and the static
     * factories.
     */
    public static ReportManager provideReportManager(Context context) {
        return SimpleReportManager.getInstance(context, WebServicesModule.provideReportClient(context),
                RepositoryModule.provideReportRepository(context),
                RepositoryModule.provideReportTypeRepository(context));
    }

    @Provides
    @Singleton
    public RideManager provideRideManager() {
        // Needs the ride client plus the ride and ride-theme repositories.
        return SimpleRideManager.getInstance(context, WebServicesModule.provideRideClient(context),
                RepositoryModule.provideRideRepository(context),
                RepositoryModule.provideRideThemeRepository(context));
    }

    @Provides
    @Singleton
    public UserPlaceManager provideUserPlaceManager() {
        // The account manager comes from the static overload, not from a graph binding, so this
        // call path does not go through the graph's AccountManager binding.
        return SimpleUserPlaceManager.getInstance(context, provideAccountManager(context),
                WebServicesModule.provideUserPlaceClient(context),
                RepositoryModule.provideUserPlaceRepository(context));
    }

    @Provides
    @Singleton
    public UserBikeStationManager provideUserBikeStationManager() {
        // Same pattern as the user place provider: Context, account manager, client, repository.
        return SimpleUserBikeStationManager.getInstance(context, provideAccountManager(context),
                WebServicesModule.provideUserBikeStationClient(context),
                RepositoryModule.provideUserBikeStationRepository(context));
    }

    @Provides
    @Singleton
    public RideSetManager provideRideSetManager() {
        return SimpleRideSetManager.getInstance(context, WebServicesModule.provideRideSetClient(context),
                RepositoryModule.provideRideSetRepository(context));
    }

    @Provides
    @Singleton
    public GeoAggloManager provideGeoAggloManager() {
        return SimpleGeoAggloManager.getInstance(context, WebServicesModule.provideGeoAggloClient(context),
                RepositoryModule.provideGeoAggloRepository(context));
    }

    @Provides
    @Singleton
    public SavedItineraryManager provideSavedItineraryManager() {
        // The argument order differs here: the account manager comes last, after the client and
        // repository, so check the factory's signature when editing.
        return SimpleSavedItineraryManager.getInstance(context,
                WebServicesModule.provideSavedItineraryClient(context),
                RepositoryModule.provideSavedItineraryRepository(context),
                provideAccountManager(context));
    }

    @Provides
    @Singleton
    public UserTraceManager provideUsertTraceManager() {
        // Takes Context, account manager, client and repository, the same order as the user place
        // and user bike station providers.
        return SimpleUserTraceManager.getInstance(context, provideAccountManager(context), WebServicesModule.provideUserTraceClient(context),RepositoryModule.provideUserTraceRepository(context));
    }
}
