/*
 * Registers ManagerModule's thirteen manager providers with a Dagger 1 object graph. The graph
 * obtains the module through newModule; getBindings then contributes one binding per manager type,
 * keyed by the type's fully qualified name. Each nested binding holds that module instance and
 * calls the matching provider method when the graph needs a value. The module declares no entry
 * points, static injections or included modules.
 */
package fr.nornetor.injects.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.managers.UserBikeStationManager;
import fr.nornetor.core.geoagglos.managers.GeoAggloManager;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.reports.managers.ReviewManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.rides.managers.RideSetManager;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.usertraces.managers.UserTraceManager;

import javax.inject.Provider;

/**
 * Dagger 1 finds this class by appending $$ModuleAdapter to the module's class name, so renaming
 * or moving ManagerModule without this class breaks the lookup.
 */
public final class ManagerModule$$ModuleAdapter extends ModuleAdapter<ManagerModule> {
    private static final String[] INJECTS = new String[]{

    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[]{

    };

    private static final Class<?>[] INCLUDES = new Class<?>[]{

    };

    public ManagerModule$$ModuleAdapter() {
        // overrides false means these bindings cannot replace others with the same key. complete
        // true means every dependency they need must be resolvable when the graph is checked.
        // library true lets bindings go unused without an error.
        super(ManagerModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
    }

    @Override
    public ManagerModule newModule() {
        // ManagerModule's constructor checks its static Context, so ManagerModule.setContext must
        // be called before the graph creates the module, or this throws NullPointerException.
        return new ManagerModule();
    }

    @Override
    public void getBindings(BindingsGroup adapter, ManagerModule module) {
        // Each key must equal the key used by injection sites for that type. Renaming or moving a
        // manager type means updating the string here and in the matching binding's constructor.
        adapter.contributeProvidesBinding(
                "fr.nornetor.core.account.AccountManager",
                new ProvideAccountManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.parkings.managers.BikeParkingManager",
                new ProvideBikeParkingManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.bikestations.managers.BikeStationManager",
                new ProvideBikeStationManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.reports.managers.ReviewManager",
                new ProvideReviewManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.pois.managers.PoiManager",
                new ProvidePoiManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.reports.managers.ReportManager",
                new ProvideReportManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.rides.managers.RideManager",
                new ProvideRideManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.userplaces.managers.UserPlaceManager",
                new ProvideUserPlaceManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.bikestations.managers.UserBikeStationManager",
                new ProvideUserBikeStationManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.rides.managers.RideSetManager",
                new ProvideRideSetManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.geoagglos.managers.GeoAggloManager",
                new ProvideGeoAggloManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.itinerary.managers.SavedItineraryManager",
                new ProvideSavedItineraryManagerProvidesAdapter(module));

        adapter.contributeProvidesBinding(
                "fr.nornetor.core.usertraces.managers.UserTraceManager",
                new ProvideUsertTraceManagerProvidesAdapter(module));
    }

    /**
     * Binding for UserTraceManager. It keeps the module instance it was built with and forwards
     * every get call to it.
     */
    public static final class ProvideUsertTraceManagerProvidesAdapter
            extends ProvidesBinding<UserTraceManager>
            implements Provider<UserTraceManager> {

        private final ManagerModule module;

        public ProvideUsertTraceManagerProvidesAdapter(ManagerModule module) {
            // Arguments: the key used in getBindings, true for singleton to match the @Singleton
            // provider, and the module class and method names that identify where the value comes
            // from.
            super("fr.nornetor.core.usertraces.managers.UserTraceManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideUsertTraceManager");
            this.module = module;
            // Marks the binding as library, so the graph does not report it when nothing injects
            // UserTraceManager.
            setLibrary(true);
        }

        @Override
        public UserTraceManager get() {
            // Since the binding is singleton, the graph keeps the first result. The module method
            // passes the account manager, a client and a repository to
            // SimpleUserTraceManager.getInstance.
            return module.provideUsertTraceManager();
        }
    }

    /**
     * Binding for SavedItineraryManager, built with its own key and provider method name.
     */
    public static final class ProvideSavedItineraryManagerProvidesAdapter extends ProvidesBinding<SavedItineraryManager> implements Provider<SavedItineraryManager> {
        private final ManagerModule module;

        public ProvideSavedItineraryManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.itinerary.managers.SavedItineraryManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideSavedItineraryManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SavedItineraryManager get() {
            // The module method passes the account manager as the last argument, after the client
            // and the repository.
            return module.provideSavedItineraryManager();
        }
    }

    /**
     * Binding for GeoAggloManager. Like the others, it is singleton and library, tied to
     * provideGeoAggloManager.
     */
    public static final class ProvideGeoAggloManagerProvidesAdapter
            extends ProvidesBinding<GeoAggloManager>
            implements Provider<GeoAggloManager> {
        private final ManagerModule module;

        public ProvideGeoAggloManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.geoagglos.managers.GeoAggloManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideGeoAggloManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public GeoAggloManager get() {
            // Yields a manager built from one web-service client and one repository.
            return module.provideGeoAggloManager();
        }
    }

    /**
     * Binding for RideSetManager, keyed by its fully qualified name in the rides package.
     */
    public static final class ProvideRideSetManagerProvidesAdapter
            extends ProvidesBinding<RideSetManager>
            implements Provider<RideSetManager> {

        private final ManagerModule module;

        public ProvideRideSetManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.rides.managers.RideSetManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideRideSetManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RideSetManager get() {
            // Yields a manager built from the ride-set client and repository.
            return module.provideRideSetManager();
        }
    }

    /**
     * Binding for UserBikeStationManager, a separate key from BikeStationManager even though both
     * live in the bikestations package.
     */
    public static final class ProvideUserBikeStationManagerProvidesAdapter
            extends ProvidesBinding<UserBikeStationManager>
            implements Provider<UserBikeStationManager> {

        private final ManagerModule module;

        public ProvideUserBikeStationManagerProvidesAdapter(
                ManagerModule module) {
            super("fr.nornetor.core.bikestations.managers.UserBikeStationManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideUserBikeStationManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserBikeStationManager get() {
            // The provider also passes in the account manager, obtained through ManagerModule's
            // static method rather than through this graph.
            return module.provideUserBikeStationManager();
        }
    }

    /**
     * Binding for UserPlaceManager.
     */
    public static final class ProvideUserPlaceManagerProvidesAdapter
            extends ProvidesBinding<UserPlaceManager>
            implements Provider<UserPlaceManager> {

        private final ManagerModule module;

        public ProvideUserPlaceManagerProvidesAdapter(
                ManagerModule module) {
            super("fr.nornetor.core.userplaces.managers.UserPlaceManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideUserPlaceManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserPlaceManager get() {
            // Like the user bike station binding, this depends on the account manager in addition
            // to a client and a repository.
            return module.provideUserPlaceManager();
        }
    }

    /**
     * Binding for RideManager.
     */
    public static final class ProvideRideManagerProvidesAdapter
            extends ProvidesBinding<RideManager>
            implements Provider<RideManager> {

        private final ManagerModule module;

        public ProvideRideManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.rides.managers.RideManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideRideManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RideManager get() {
            // Yields a manager built from the ride client plus the ride and ride-theme
            // repositories.
            return module.provideRideManager();
        }
    }

    /**
     * Binding for ReportManager. Code outside the graph can reach the same factory through
     * ManagerModule's static provideReportManager(Context).
     */
    public static final class ProvideReportManagerProvidesAdapter
            extends ProvidesBinding<ReportManager>
            implements Provider<ReportManager> {

        private final ManagerModule module;

        public ProvideReportManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.reports.managers.ReportManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideReportManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ReportManager get() {
            // Calls the instance method, which delegates to the static overload with the module's
            // Context.
            return module.provideReportManager();
        }
    }

    /**
     * Binding for PoiManager.
     */
    public static final class ProvidePoiManagerProvidesAdapter
            extends ProvidesBinding<PoiManager>
            implements Provider<PoiManager> {

        private final ManagerModule module;

        public ProvidePoiManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.pois.managers.PoiManager", true, "fr.nornetor.injects.modules.ManagerModule", "providePoiManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public PoiManager get() {
            // Yields a manager built from one client and three repositories: pois, categories and
            // labels.
            return module.providePoiManager();
        }
    }

    /**
     * Binding for ReviewManager, keyed by its name in the reports package even though it is a
     * separate type from ReportManager.
     */
    public static final class ProvideReviewManagerProvidesAdapter
            extends ProvidesBinding<ReviewManager>
            implements Provider<ReviewManager> {

        private final ManagerModule module;

        public ProvideReviewManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.reports.managers.ReviewManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideReviewManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ReviewManager get() {
            // Yields a manager built from the review client and repository.
            return module.provideReviewManager();
        }
    }

    /**
     * Binding for BikeStationManager.
     */
    public static final class ProvideBikeStationManagerProvidesAdapter
            extends ProvidesBinding<BikeStationManager>
            implements Provider<BikeStationManager> {

        private final ManagerModule module;

        public ProvideBikeStationManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.bikestations.managers.BikeStationManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideBikeStationManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public BikeStationManager get() {
            // Yields a manager built from one client and two repositories: stations and station
            // providers.
            return module.provideBikeStationManager();
        }
    }

    /**
     * Binding for BikeParkingManager.
     */
    public static final class ProvideBikeParkingManagerProvidesAdapter
            extends ProvidesBinding<BikeParkingManager>
            implements Provider<BikeParkingManager> {

        private final ManagerModule module;

        public ProvideBikeParkingManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.parkings.managers.BikeParkingManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideBikeParkingManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public BikeParkingManager get() {
            // Yields a manager built from the parking client and the bike-parking repository.
            return module.provideBikeParkingManager();
        }
    }

    /**
     * Binding for AccountManager, which several other managers also get, through ManagerModule's
     * static path.
     */
    public static final class ProvideAccountManagerProvidesAdapter
            extends ProvidesBinding<AccountManager>
            implements Provider<AccountManager> {

        private final ManagerModule module;

        public ProvideAccountManagerProvidesAdapter(ManagerModule module) {
            super("fr.nornetor.core.account.AccountManager", true, "fr.nornetor.injects.modules.ManagerModule", "provideAccountManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AccountManager get() {
            // The instance method delegates to the static provideAccountManager(Context), which
            // returns SharedPrefsAccountManager.getInstance.
            return module.provideAccountManager();
        }
    }
}
