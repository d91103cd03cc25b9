/*
 * Supplies the app's repository implementations to Dagger and to code that has only a Context.
 * setContext must store a Context before any instance is created, because the constructor rejects
 * a null context and every @Provides method reads the shared static field. Each @Provides
 * @Singleton method delegates to a static overload taking a Context, which calls the
 * implementation's getInstance factory. Three of those static overloads build a dependency by
 * calling another static overload directly rather than through the graph.
 */
package fr.nornetor.injects.modules;

import android.content.Context;

import com.google.common.base.Preconditions;

import dagger.Provides;

import fr.nornetor.core.bikestations.repositories.BikeStationAvailabilityRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.DBFlowUserBikeStationRepository;
import fr.nornetor.core.bikestations.repositories.DbFlowBikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.DbFlowBikeStationRepository;
import fr.nornetor.core.bikestations.repositories.InMemoryBikeStationAvailabilityRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.geoagglos.repositories.DBFlowGeoAggloRepository;
import fr.nornetor.core.geoagglos.repositories.GeoAggloRepository;
import fr.nornetor.core.geolocation.history.repositories.DBFlowGeoLocationHistoryRepository;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.itinerary.repositories.DbFlowSavedItineraryRepository;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.repositories.SharedPrefsItineraryRequestHistoryRepository;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.parkings.repositories.DBFlowBikeParkingRepository;
import fr.nornetor.core.pois.repositories.DBFlowPoiCategoryRepository;
import fr.nornetor.core.pois.repositories.DBFlowPoiLabelRepository;
import fr.nornetor.core.pois.repositories.DBFlowPoiRepository;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiLabelRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.reports.repositories.DBFlowReportRepository;
import fr.nornetor.core.reports.repositories.DBFlowReportTypeRepository;
import fr.nornetor.core.reports.repositories.DBFlowReviewRepository;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.repositories.ReviewRepository;
import fr.nornetor.core.rides.repositories.DBFlowRideRepository;
import fr.nornetor.core.rides.repositories.DBFlowRideSetRepository;
import fr.nornetor.core.rides.repositories.DBFlowRideThemeRepository;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.rides.repositories.RideSetRepository;
import fr.nornetor.core.rides.repositories.RideThemeRepository;
import fr.nornetor.core.search.repositories.GeoAddressSearchHistoryRepository;
import fr.nornetor.core.search.repositories.SharedPrefsGeoAddressSearchHistoryRepository;
import fr.nornetor.core.userplaces.repositories.DBFlowUserPlaceRepository;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.usertraces.repositories.DBFlowUserTraceRepository;
import fr.nornetor.core.usertraces.repositories.UserTraceRepository;

import javax.inject.Singleton;

/**
 * library = true tells Dagger 1 not to report provide methods that no entry point uses; the module
 * adapter passes the same flag.
 */
@dagger.Module(library = true)
public class RepositoryModule {

    private static Context context;

    /**
     * Must run before the graph creates this module. A later call replaces the context only for
     * provide calls not yet made; singleton bindings already resolved keep their repositories.
     */
    public static void setContext(Context context) {
        RepositoryModule.context = context;
    }

    public RepositoryModule() {
        // Fails at construction with NullPointerException when setContext has not run, rather than
        // later inside a getInstance factory.
        Preconditions.checkNotNull(context);
    }

    @Provides
    @Singleton
    public RideRepository provideRideRepository() {
        return provideRideRepository(context);
    }

    /**
     * Static, so code without an object graph can get the repository from a Context. The instance
     * method above only passes in the stored context.
     */
    public static RideRepository provideRideRepository(Context context) {
        return DBFlowRideRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public RideThemeRepository provideRideThemeRepository() {
        return provideRideThemeRepository(context);
    }

    public static RideThemeRepository provideRideThemeRepository(Context context) {
        return DBFlowRideThemeRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public ReportRepository provideReportRepository() {
        return provideReportRepository(context);
    }

    public static ReportRepository provideReportRepository(Context context) {
        // The report type repository is built here by a direct static call, not injected, so it
        // comes from its own getInstance call.
        return DBFlowReportRepository.getInstance(context, provideReportTypeRepository(context));
    }

    @Provides
    @Singleton
    public ReportTypeRepository provideReportTypeRepository() {
        return provideReportTypeRepository(context);
    }

    public static ReportTypeRepository provideReportTypeRepository(Context context) {
        // Also called from provideReportRepository, so changing the implementation here affects
        // both bindings.
        return DBFlowReportTypeRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public BikeStationRepository provideBikeStationRepository() {
        return provideBssRepository(context);
    }

    public static BikeStationRepository provideBssRepository(Context context) {
        // The availability repository comes from the static provider below, the same call the
        // availability binding makes.
        return DbFlowBikeStationRepository.getInstance(context, provideStaticBikeStationAvailabilityRepository(context));
    }

    @Provides
    @Singleton
    public BikeStationAvailabilityRepository provideBikeStationAvailabilityRepository() {
        return provideStaticBikeStationAvailabilityRepository(context);
    }

    public static BikeStationAvailabilityRepository provideStaticBikeStationAvailabilityRepository(Context context) {
        // The single place that chooses the availability implementation for both the availability
        // binding and provideBssRepository.
        return InMemoryBikeStationAvailabilityRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public BikeStationProviderRepository provideBikeStationProviderRepository() {
        return provideBssProviderRepository(context);
    }

    public static BikeStationProviderRepository provideBssProviderRepository(Context context) {
        return DbFlowBikeStationProviderRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public ReviewRepository provideReviewRepository() {
        return provideReviewRepository(context);
    }

    public static ReviewRepository provideReviewRepository(Context context) {
        return DBFlowReviewRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public GeoLocationHistoryRepository provideGeoLocationHistoryRepository() {
        return provideGeoLocationHistoryRepository(context);
    }

    public static GeoLocationHistoryRepository provideGeoLocationHistoryRepository(Context context) {
        return DBFlowGeoLocationHistoryRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public BikeParkingRepository provideBikeParkingRepository() {
        return provideBikeParkingRepository(context);
    }

    public static BikeParkingRepository provideBikeParkingRepository(Context context) {
        return DBFlowBikeParkingRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public PoiRepository providePoiRepository() {
        return providePoiRepository(context);
    }

    public static PoiRepository providePoiRepository(Context context) {
        // The category repository is created here by a direct static call, not taken from the
        // graph's PoiCategoryRepository binding.
        return DBFlowPoiRepository.getInstance(context, providePoiCategoryRepository(context));
    }

    @Provides
    @Singleton
    public PoiCategoryRepository providePoiCategoryRepository() {
        return providePoiCategoryRepository(context);
    }

    public static PoiCategoryRepository providePoiCategoryRepository(Context context) {
        // Also used by providePoiRepository, so a change here reaches both bindings.
        return DBFlowPoiCategoryRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public PoiLabelRepository providePoiLabelRepository() {
        return providePoiLabelRepository(context);
    }

    public static PoiLabelRepository providePoiLabelRepository(Context context) {
        return DBFlowPoiLabelRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public UserPlaceRepository provideUserPlaceRepository() {
        return provideUserPlaceRepository(context);
    }

    public static UserPlaceRepository provideUserPlaceRepository(Context context) {
        return DBFlowUserPlaceRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public UserBikeStationRepository provideUserBikeStationRepository() {
        return provideUserBikeStationRepository(context);
    }

    public static UserBikeStationRepository provideUserBikeStationRepository(Context context) {
        return DBFlowUserBikeStationRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public RideSetRepository provideRideSetRepository() {
        return provideRideSetRepository(context);
    }

    public static RideSetRepository provideRideSetRepository(Context context) {
        return DBFlowRideSetRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public GeoAggloRepository provideGeoAggloRepository() {
        return provideGeoAggloRepository(context);
    }

    public static GeoAggloRepository provideGeoAggloRepository(Context context) {
        return DBFlowGeoAggloRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public SavedItineraryRepository provideSavedItineraryRepository() {
        return provideSavedItineraryRepository(context);
    }

    public static SavedItineraryRepository provideSavedItineraryRepository(Context context) {
        return DbFlowSavedItineraryRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public GeoAddressSearchHistoryRepository provideGeoAddressSearchHistoryRepository() {
        return provideGeoAddressSearchHistoryRepository(context);
    }

    public static GeoAddressSearchHistoryRepository provideGeoAddressSearchHistoryRepository(Context context) {
        // Returns the shared-preferences-named implementation; apart from the context, it takes no
        // other repository.
        return SharedPrefsGeoAddressSearchHistoryRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public ItineraryRequestHistoryRepository provideItineraryRequestHistoryRepository() {
        return provideItineraryRequestHistoryRepository(context);
    }

    public static ItineraryRequestHistoryRepository provideItineraryRequestHistoryRepository(Context context) {
        // Same shape as the search history provider: a single getInstance call on the context.
        return SharedPrefsItineraryRequestHistoryRepository.getInstance(context);
    }

    @Provides
    @Singleton
    public UserTraceRepository provideUserTraceRepository() {
        return provideUserTraceRepository(context);
    }

    public static UserTraceRepository provideUserTraceRepository(Context context) {
        // Last provider; like the rest, the instance method above adds only the stored context.
        return DBFlowUserTraceRepository.getInstance(context);
    }


}
