/*
 * Registers every repository binding of RepositoryModule with a Dagger 1 object graph. The graph
 * first obtains the module through newModule(), then calls getBindings(), which contributes one
 * ProvidesBinding per repository, keyed by the fully qualified type name. Each nested adapter
 * keeps the module instance it was given and, on get(), calls the matching provide method on it,
 * so all adapters of one graph share that module and its static context. The constructor flags
 * mark the module as complete, a library, and not overriding anything, and each binding is marked
 * singleton and library to match the module's annotations.
 */
package fr.nornetor.injects.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import fr.nornetor.core.bikestations.repositories.BikeStationAvailabilityRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.geoagglos.repositories.GeoAggloRepository;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiLabelRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.repositories.ReviewRepository;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.rides.repositories.RideSetRepository;
import fr.nornetor.core.rides.repositories.RideThemeRepository;
import fr.nornetor.core.search.repositories.GeoAddressSearchHistoryRepository;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.usertraces.repositories.UserTraceRepository;

import javax.inject.Provider;

/**
 * A manifest of {@linkplain RepositoryModule the {@literal @}Provides methods} of {@link
 * RepositoryModule}.
 */
public final class RepositoryModule$$ModuleAdapter extends ModuleAdapter<RepositoryModule> {
  /**
   * Empty, so the module names no classes as injection entry points and only contributes bindings
   * that other parts of the graph ask for.
   */
  private static final String[] INJECTS = {

  };

  /**
   * Empty, so building a graph with this module performs no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * Empty, so no further modules are pulled into the graph along with this one.
   */
  private static final Class<?>[] INCLUDES = {

  };

  public RepositoryModule$$ModuleAdapter() {
    // Dagger 1 reads these in order: module class, entry points, static injections, overrides =
    // false, includes, complete = true, library = true. Complete holds because no @Provides method
    // takes parameters, so every binding is satisfiable inside the module. Library stops Dagger
    // from reporting bindings that no entry point uses, matching library = true on
    // RepositoryModule.
    super(RepositoryModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The graph calls this when no module instance was supplied. The RepositoryModule constructor
   * throws NullPointerException unless RepositoryModule.setContext ran first, so the context must
   * be set before the graph is built.
   */
  @Override public RepositoryModule newModule() {
    return new RepositoryModule();
  }

  @Override public void getBindings(BindingsGroup bindings, RepositoryModule module) {
    bindings.contributeProvidesBinding("fr.nornetor.core.rides.repositories.RideRepository", new ProvideRideRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.rides.repositories.RideThemeRepository", new ProvideRideThemeRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.reports.repositories.ReportRepository", new ProvideReportRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.reports.repositories.ReportTypeRepository", new ProvideReportTypeRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.repositories.BikeStationRepository", new ProvideBikeStationRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.repositories.BikeStationAvailabilityRepository", new ProvideBikeStationAvailabilityRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository", new ProvideBikeStationProviderRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.reports.repositories.ReviewRepository", new ProvideReviewRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository", new ProvideGeoLocationHistoryRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.parkings.repositories.BikeParkingRepository", new ProvideBikeParkingRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.pois.repositories.PoiRepository", new ProvidePoiRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.pois.repositories.PoiCategoryRepository", new ProvidePoiCategoryRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.pois.repositories.PoiLabelRepository", new ProvidePoiLabelRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.userplaces.repositories.UserPlaceRepository", new ProvideUserPlaceRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.repositories.UserBikeStationRepository", new ProvideUserBikeStationRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.rides.repositories.RideSetRepository", new ProvideRideSetRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.geoagglos.repositories.GeoAggloRepository", new ProvideGeoAggloRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", new ProvideSavedItineraryRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.search.repositories.GeoAddressSearchHistoryRepository", new ProvideGeoAddressSearchHistoryRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository", new ProvideItineraryRequestHistoryRepositoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.nornetor.core.usertraces.repositories.UserTraceRepository", new ProvideUserTraceRepositoryProvidesAdapter(module));
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideUserTraceRepository()}.
   */
  public static final class ProvideUserTraceRepositoryProvidesAdapter extends ProvidesBinding<UserTraceRepository> implements Provider<UserTraceRepository> {
    /**
     * The module whose provide method get() calls. It is assigned once in the constructor, so
     * every value comes from the instance getBindings passed in.
     */
    private final RepositoryModule module;

    public ProvideUserTraceRepositoryProvidesAdapter(RepositoryModule module) {
      // Arguments are the binding key, singleton = true (mirroring @Singleton, so the graph keeps
      // the first get() result instead of asking the module again), the module class name, and the
      // method name Dagger uses when it reports problems with this binding.
      super("fr.nornetor.core.usertraces.repositories.UserTraceRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideUserTraceRepository");
      this.module = module;
      // Marks the binding as library so graph validation does not flag it when nothing injects
      // UserTraceRepository.
      setLibrary(true);
    }

    /**
     * Resolves through provideUserTraceRepository(context) to
     * DBFlowUserTraceRepository.getInstance(context). Because the binding is singleton, the graph
     * calls this once and reuses the result.
     */
    @Override public UserTraceRepository get() {
      return module.provideUserTraceRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideItineraryRequestHistoryRepository()}.
   */
  public static final class ProvideItineraryRequestHistoryRepositoryProvidesAdapter extends ProvidesBinding<ItineraryRequestHistoryRepository> implements Provider<ItineraryRequestHistoryRepository> {
    private final RepositoryModule module;

    public ProvideItineraryRequestHistoryRepositoryProvidesAdapter(RepositoryModule module) {
      // The key, method name and singleton flag follow the same pattern as every other adapter.
      // Renaming the module method without updating the method name string only misleads Dagger's
      // error messages; changing the key breaks the lookup.
      super("fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideItineraryRequestHistoryRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to SharedPrefsItineraryRequestHistoryRepository.getInstance(context) through the
     * module's static overload.
     */
    @Override public ItineraryRequestHistoryRepository get() {
      return module.provideItineraryRequestHistoryRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideGeoAddressSearchHistoryRepository()}.
   */
  public static final class ProvideGeoAddressSearchHistoryRepositoryProvidesAdapter extends ProvidesBinding<GeoAddressSearchHistoryRepository> implements Provider<GeoAddressSearchHistoryRepository> {
    private final RepositoryModule module;

    public ProvideGeoAddressSearchHistoryRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.search.repositories.GeoAddressSearchHistoryRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideGeoAddressSearchHistoryRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to SharedPrefsGeoAddressSearchHistoryRepository.getInstance(context) through the
     * module's static overload.
     */
    @Override public GeoAddressSearchHistoryRepository get() {
      return module.provideGeoAddressSearchHistoryRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideSavedItineraryRepository()}.
   */
  public static final class ProvideSavedItineraryRepositoryProvidesAdapter extends ProvidesBinding<SavedItineraryRepository> implements Provider<SavedItineraryRepository> {
    private final RepositoryModule module;

    public ProvideSavedItineraryRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideSavedItineraryRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DbFlowSavedItineraryRepository.getInstance(context).
     */
    @Override public SavedItineraryRepository get() {
      return module.provideSavedItineraryRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideGeoAggloRepository()}.
   */
  public static final class ProvideGeoAggloRepositoryProvidesAdapter extends ProvidesBinding<GeoAggloRepository> implements Provider<GeoAggloRepository> {
    private final RepositoryModule module;

    public ProvideGeoAggloRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.geoagglos.repositories.GeoAggloRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideGeoAggloRepository");
      // Keeps the module reference rather than a repository, so nothing is created until the graph
      // first asks for GeoAggloRepository.
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowGeoAggloRepository.getInstance(context).
     */
    @Override public GeoAggloRepository get() {
      return module.provideGeoAggloRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideRideSetRepository()}.
   */
  public static final class ProvideRideSetRepositoryProvidesAdapter extends ProvidesBinding<RideSetRepository> implements Provider<RideSetRepository> {
    private final RepositoryModule module;

    public ProvideRideSetRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.rides.repositories.RideSetRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideRideSetRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowRideSetRepository.getInstance(context).
     */
    @Override public RideSetRepository get() {
      return module.provideRideSetRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideUserBikeStationRepository()}.
   */
  public static final class ProvideUserBikeStationRepositoryProvidesAdapter extends ProvidesBinding<UserBikeStationRepository> implements Provider<UserBikeStationRepository> {
    private final RepositoryModule module;

    public ProvideUserBikeStationRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.bikestations.repositories.UserBikeStationRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideUserBikeStationRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowUserBikeStationRepository.getInstance(context).
     */
    @Override public UserBikeStationRepository get() {
      return module.provideUserBikeStationRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideUserPlaceRepository()}.
   */
  public static final class ProvideUserPlaceRepositoryProvidesAdapter extends ProvidesBinding<UserPlaceRepository> implements Provider<UserPlaceRepository> {
    private final RepositoryModule module;

    public ProvideUserPlaceRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.userplaces.repositories.UserPlaceRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideUserPlaceRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowUserPlaceRepository.getInstance(context).
     */
    @Override public UserPlaceRepository get() {
      return module.provideUserPlaceRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#providePoiLabelRepository()}.
   */
  public static final class ProvidePoiLabelRepositoryProvidesAdapter extends ProvidesBinding<PoiLabelRepository> implements Provider<PoiLabelRepository> {
    private final RepositoryModule module;

    public ProvidePoiLabelRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.pois.repositories.PoiLabelRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "providePoiLabelRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowPoiLabelRepository.getInstance(context). Unlike the POI repository, it
     * receives no other repository.
     */
    @Override public PoiLabelRepository get() {
      return module.providePoiLabelRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#providePoiCategoryRepository()}.
   */
  public static final class ProvidePoiCategoryRepositoryProvidesAdapter extends ProvidesBinding<PoiCategoryRepository> implements Provider<PoiCategoryRepository> {
    private final RepositoryModule module;

    public ProvidePoiCategoryRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.pois.repositories.PoiCategoryRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "providePoiCategoryRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowPoiCategoryRepository.getInstance(context). The POI repository does not
     * receive this binding's value: its static path calls providePoiCategoryRepository(context) on
     * its own.
     */
    @Override public PoiCategoryRepository get() {
      return module.providePoiCategoryRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#providePoiRepository()}.
   */
  public static final class ProvidePoiRepositoryProvidesAdapter extends ProvidesBinding<PoiRepository> implements Provider<PoiRepository> {
    private final RepositoryModule module;

    public ProvidePoiRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.pois.repositories.PoiRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "providePoiRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Trace: module.providePoiRepository() calls providePoiRepository(context), which first gets a
     * category repository from providePoiCategoryRepository(context) and then passes it with the
     * context to DBFlowPoiRepository.getInstance.
     */
    @Override public PoiRepository get() {
      return module.providePoiRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideBikeParkingRepository()}.
   */
  public static final class ProvideBikeParkingRepositoryProvidesAdapter extends ProvidesBinding<BikeParkingRepository> implements Provider<BikeParkingRepository> {
    private final RepositoryModule module;

    public ProvideBikeParkingRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.parkings.repositories.BikeParkingRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideBikeParkingRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowBikeParkingRepository.getInstance(context).
     */
    @Override public BikeParkingRepository get() {
      return module.provideBikeParkingRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideGeoLocationHistoryRepository()}.
   */
  public static final class ProvideGeoLocationHistoryRepositoryProvidesAdapter extends ProvidesBinding<GeoLocationHistoryRepository> implements Provider<GeoLocationHistoryRepository> {
    private final RepositoryModule module;

    public ProvideGeoLocationHistoryRepositoryProvidesAdapter(RepositoryModule module) {
      // The key includes the extra history package segment, and getBindings must use exactly the
      // same string.
      super("fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideGeoLocationHistoryRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowGeoLocationHistoryRepository.getInstance(context).
     */
    @Override public GeoLocationHistoryRepository get() {
      return module.provideGeoLocationHistoryRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideReviewRepository()}.
   */
  public static final class ProvideReviewRepositoryProvidesAdapter extends ProvidesBinding<ReviewRepository> implements Provider<ReviewRepository> {
    private final RepositoryModule module;

    public ProvideReviewRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.reports.repositories.ReviewRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideReviewRepository");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves to DBFlowReviewRepository.getInstance(context).
     */
    @Override public ReviewRepository get() {
      return module.provideReviewRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideBikeStationProviderRepository()}.
   */
  public static final class ProvideBikeStationProviderRepositoryProvidesAdapter extends ProvidesBinding<BikeStationProviderRepository> implements Provider<BikeStationProviderRepository> {
    private final RepositoryModule module;

    public ProvideBikeStationProviderRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideBikeStationProviderRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public BikeStationProviderRepository get() {
      // The module's instance method delegates to the differently named static
      // provideBssProviderRepository(context), which returns
      // DbFlowBikeStationProviderRepository.getInstance(context).
      return module.provideBikeStationProviderRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideBikeStationAvailabilityRepository()}.
   */
  public static final class ProvideBikeStationAvailabilityRepositoryProvidesAdapter extends ProvidesBinding<BikeStationAvailabilityRepository> implements Provider<BikeStationAvailabilityRepository> {
    private final RepositoryModule module;

    public ProvideBikeStationAvailabilityRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.bikestations.repositories.BikeStationAvailabilityRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideBikeStationAvailabilityRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public BikeStationAvailabilityRepository get() {
      // Resolves to InMemoryBikeStationAvailabilityRepository.getInstance(context). The same
      // static path also feeds the bike station repository, which calls it directly rather than
      // through this binding.
      return module.provideBikeStationAvailabilityRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideBikeStationRepository()}.
   */
  public static final class ProvideBikeStationRepositoryProvidesAdapter extends ProvidesBinding<BikeStationRepository> implements Provider<BikeStationRepository> {
    private final RepositoryModule module;

    public ProvideBikeStationRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.bikestations.repositories.BikeStationRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideBikeStationRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public BikeStationRepository get() {
      // Trace: provideBikeStationRepository() calls provideBssRepository(context), which gets an
      // availability repository from provideStaticBikeStationAvailabilityRepository(context) and
      // passes it to DbFlowBikeStationRepository.getInstance.
      return module.provideBikeStationRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideReportTypeRepository()}.
   */
  public static final class ProvideReportTypeRepositoryProvidesAdapter extends ProvidesBinding<ReportTypeRepository> implements Provider<ReportTypeRepository> {
    private final RepositoryModule module;

    public ProvideReportTypeRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.reports.repositories.ReportTypeRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideReportTypeRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public ReportTypeRepository get() {
      // Resolves to DBFlowReportTypeRepository.getInstance(context).
      return module.provideReportTypeRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideReportRepository()}.
   */
  public static final class ProvideReportRepositoryProvidesAdapter extends ProvidesBinding<ReportRepository> implements Provider<ReportRepository> {
    private final RepositoryModule module;

    public ProvideReportRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.reports.repositories.ReportRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideReportRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public ReportRepository get() {
      // Trace: provideReportRepository(context) first calls provideReportTypeRepository(context),
      // then passes that repository with the context to DBFlowReportRepository.getInstance.
      return module.provideReportRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideRideThemeRepository()}.
   */
  public static final class ProvideRideThemeRepositoryProvidesAdapter extends ProvidesBinding<RideThemeRepository> implements Provider<RideThemeRepository> {
    private final RepositoryModule module;

    public ProvideRideThemeRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.rides.repositories.RideThemeRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideRideThemeRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public RideThemeRepository get() {
      // Resolves to DBFlowRideThemeRepository.getInstance(context).
      return module.provideRideThemeRepository();
    }
  }

  /**
   * A {@linkplain javax.inject.Provider provider} implementation of {@link
   * RepositoryModule#provideRideRepository()}.
   */
  public static final class ProvideRideRepositoryProvidesAdapter extends ProvidesBinding<RideRepository> implements Provider<RideRepository> {
    private final RepositoryModule module;

    public ProvideRideRepositoryProvidesAdapter(RepositoryModule module) {
      super("fr.nornetor.core.rides.repositories.RideRepository", true, "fr.nornetor.injects.modules.RepositoryModule", "provideRideRepository");
      this.module = module;
      // Same library marking as every other adapter, so an unused RideRepository binding is not
      // reported.
      setLibrary(true);
    }

    @Override public RideRepository get() {
      // Resolves to DBFlowRideRepository.getInstance(context).
      return module.provideRideRepository();
    }
  }
}
