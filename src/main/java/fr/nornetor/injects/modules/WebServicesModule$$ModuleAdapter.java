/*
 * Registers each @Provides method of WebServicesModule with a Dagger 1 object graph. getBindings
 * is the entry point: it contributes 22 bindings, each keyed by the fully qualified name of the
 * provided type. Each binding is a nested adapter that holds the module instance and forwards
 * get() to the matching provide method. Every adapter is flagged as a singleton and a library
 * binding, so a graph builds each value at most once and does not report it when nothing injects
 * it. Only the RegistrationClient adapter has a dependency: it links the AuthenticationClient
 * binding in attach and passes the resolved instance to the module in get().
 */
package fr.nornetor.injects.modules;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import fr.nornetor.core.account.webservices.AuthenticationClient;
import fr.nornetor.core.account.webservices.RegistrationClient;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClient;
import fr.nornetor.core.cyclability.webservices.CyclabilityClient;
import fr.nornetor.core.geoagglos.webservices.GeoAggloClient;
import fr.nornetor.core.geolocation.webservices.GeocodingClient;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.parkings.webservices.ParkingsClient;
import fr.nornetor.core.pois.webservices.PoiClient;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.rides.webservices.RideClient;
import fr.nornetor.core.rides.webservices.RideSetClient;
import fr.nornetor.core.stats.webservices.StatsClient;
import fr.nornetor.core.user.webservices.UserClient;
import fr.nornetor.core.userplaces.webservices.UserPlaceClient;
import fr.nornetor.core.usertraces.webservices.UserTraceClient;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class WebServicesModule$$ModuleAdapter extends ModuleAdapter<WebServicesModule> {
    /**
     * Empty, so the module declares no injection entry points of its own and only supplies
     * bindings.
     */
    private static final String[] INJECTS = { };
    /**
     * No static fields are injected for this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = { };
    /**
     * No other modules are included; the one dependency between bindings, AuthenticationClient for
     * RegistrationClient, is satisfied by this same module.
     */
    private static final Class<?>[] INCLUDES = { };

    public WebServicesModule$$ModuleAdapter() {
        // Positional flags after the arrays are overrides = false, complete = true, library =
        // true. Complete holds because every binding this module requests is also one it
        // contributes. Library matches @Module(library = true) on the module class.
        super(WebServicesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public WebServicesModule newModule() {
        // The instance carries no per-instance state, since WebServicesModule keeps its context
        // and RestAdapter in static fields, so any fresh instance behaves the same.
        return new WebServicesModule();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getBindings(BindingsGroup bindings, WebServicesModule module) {
        // Keys must equal the provided type's fully qualified class name exactly, for example
        // "com.squareup.okhttp.OkHttpClient" for OkHttpClient; a key that drifts from the type
        // name leaves injection points for that type unresolved.
        bindings.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
        // The Picasso key is served by provideImageLoader, so the provide-method name does not
        // follow the type name here.
        bindings.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvideImageLoaderProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", new ProvideItineraryCalculatorClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient", new ProvideReverseGeocodingClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.user.webservices.UserClient", new ProvideUserClientProvidesAdapter(module));
        // RegistrationClient's need for AuthenticationClient is not resolved here; its adapter
        // asks the linker for it later in attach.
        bindings.contributeProvidesBinding("fr.nornetor.core.account.webservices.RegistrationClient", new ProvideRegistrationClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.account.webservices.AuthenticationClient", new ProvideAuthenticationClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.reports.webservices.ReportClient", new ProvideReportClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.cyclability.webservices.CyclabilityClient", new ProvideCyclabilityClientProvidesAdapter(module));
        // BikeStationClient is served by provideBssClient, another case where the method name
        // differs from the type.
        bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.webservices.BikeStationClient", new ProvideBssClientProvidesAdapter(module));
        // ParkingsClient goes through provideParkingsClient, which forwards to the static
        // provideParkingClient with a singular name.
        bindings.contributeProvidesBinding("fr.nornetor.core.parkings.webservices.ParkingsClient", new ProvideParkingsClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.rides.webservices.RideClient", new ProvideRideClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.pois.webservices.PoiClient", new ProvidePoiClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.userplaces.webservices.UserPlaceClient", new ProvideUserPlaceClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.bikestations.webservices.UserBikeStationClient", new ProvideUserBikeStationClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.usertraces.webservices.UserTraceClient", new ProvideUserTraceClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.rides.webservices.RideSetClient", new ProvideRideSetClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.geoagglos.webservices.GeoAggloClient", new ProvideGeoAggloClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.itinerary.webservices.SavedItineraryClient", new ProvideSavedItineraryClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.geolocation.webservices.GeocodingClient", new ProvideGeocodingClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.stats.webservices.StatsClient", new ProvideStatsClientProvidesAdapter(module));
        bindings.contributeProvidesBinding("fr.nornetor.core.reports.webservices.ReviewClient", new ProvideReviewClientProvidesAdapter(module));
    }

    /**
     * ReviewClient binding; its shape is shared by each adapter below except the
     * RegistrationClient one: a final module reference, a constructor naming the key and the
     * provide method, and get() delegating to that method.
     */
    public static final class ProvideReviewClientProvidesAdapter extends ProvidesBinding<ReviewClient> implements Provider<ReviewClient> {
        /**
         * The module instance handed over by getBindings; the same instance is shared by every
         * adapter contributed in one getBindings call.
         */
        private final WebServicesModule module;

        public ProvideReviewClientProvidesAdapter(WebServicesModule module) {
            // Arguments are the binding key, the singleton flag (true, matching @Singleton on the
            // provide method), and the module class and method names that identify where the
            // binding comes from.
            super("fr.nornetor.core.reports.webservices.ReviewClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideReviewClient");
            this.module = module;
            // Library bindings are exempt from the unused-binding check when the graph is
            // validated.
            setLibrary(true);
        }

        @Override
        public ReviewClient get() {
            // Builds a ReviewClientRetrofit from WebServicesModule's static context and
            // RestAdapter, so WebServicesModule.setContext must have run before the graph first
            // asks for this type. Because the binding is a singleton, later requests reuse that
            // first result.
            return module.provideReviewClient();
        }
    }

    public static final class ProvideStatsClientProvidesAdapter extends ProvidesBinding<StatsClient> implements Provider<StatsClient> {
        private final WebServicesModule module;

        public ProvideStatsClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.stats.webservices.StatsClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideStatsClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public StatsClient get() {
            // Yields a StatsClientRetrofit wired with the event bus, the shared RestAdapter and
            // the account manager.
            return module.provideStatsClient();
        }
    }

    public static final class ProvideGeocodingClientProvidesAdapter extends ProvidesBinding<GeocodingClient> implements Provider<GeocodingClient> {
        private final WebServicesModule module;

        public ProvideGeocodingClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.geolocation.webservices.GeocodingClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideGeocodingClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public GeocodingClient get() {
            // Yields a NativeGeocodingClient, built from the context alone without the
            // RestAdapter.
            return module.provideGeocodingClient();
        }
    }

    public static final class ProvideSavedItineraryClientProvidesAdapter extends ProvidesBinding<SavedItineraryClient> implements Provider<SavedItineraryClient> {
        private final WebServicesModule module;

        public ProvideSavedItineraryClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.itinerary.webservices.SavedItineraryClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideSavedItineraryClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SavedItineraryClient get() {
            // The module builds its own GoogleMapsReverseGeocodingClient for this client through
            // the static factory, separate from the ReverseGeocodingClient singleton bound below.
            return module.provideSavedItineraryClient();
        }
    }

    public static final class ProvideGeoAggloClientProvidesAdapter extends ProvidesBinding<GeoAggloClient> implements Provider<GeoAggloClient> {
        private final WebServicesModule module;

        public ProvideGeoAggloClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.geoagglos.webservices.GeoAggloClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideGeoAggloClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public GeoAggloClient get() {
            // Yields a GeoAggloClientRetrofit that is given the geo-agglo repository besides the
            // bus and RestAdapter.
            return module.provideGeoAggloClient();
        }
    }

    public static final class ProvideRideSetClientProvidesAdapter extends ProvidesBinding<RideSetClient> implements Provider<RideSetClient> {
        private final WebServicesModule module;

        public ProvideRideSetClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.rides.webservices.RideSetClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideRideSetClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RideSetClient get() {
            // Yields a RideSetClientRetrofit wired with the ride-set repository; no account
            // manager is passed.
            return module.provideRideSetClient();
        }
    }

    public static final class ProvideUserTraceClientProvidesAdapter extends ProvidesBinding<UserTraceClient> implements Provider<UserTraceClient> {
        private final WebServicesModule module;

        public ProvideUserTraceClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.usertraces.webservices.UserTraceClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideUserTraceClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserTraceClient get() {
            // Yields a UserTraceClientRetrofit with the bus, RestAdapter and account manager.
            return module.provideUserTraceClient();
        }
    }

    public static final class ProvideUserBikeStationClientProvidesAdapter extends ProvidesBinding<UserBikeStationClient> implements Provider<UserBikeStationClient> {
        private final WebServicesModule module;

        public ProvideUserBikeStationClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.bikestations.webservices.UserBikeStationClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideUserBikeStationClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserBikeStationClient get() {
            // Yields a UserBikeStationClientRetrofit that also receives the user bike station
            // repository.
            return module.provideUserBikeStationClient();
        }
    }

    public static final class ProvideUserPlaceClientProvidesAdapter extends ProvidesBinding<UserPlaceClient> implements Provider<UserPlaceClient> {
        private final WebServicesModule module;

        public ProvideUserPlaceClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.userplaces.webservices.UserPlaceClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideUserPlaceClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserPlaceClient get() {
            // Yields a UserPlaceClientRetrofit that also receives the user place repository.
            return module.provideUserPlaceClient();
        }
    }

    public static final class ProvidePoiClientProvidesAdapter extends ProvidesBinding<PoiClient> implements Provider<PoiClient> {
        private final WebServicesModule module;

        public ProvidePoiClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.pois.webservices.PoiClient", true, "fr.nornetor.injects.modules.WebServicesModule", "providePoiClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public PoiClient get() {
            // Yields a PoiClientRetrofit that receives three repositories, for POIs, POI
            // categories and POI labels.
            return module.providePoiClient();
        }
    }

    public static final class ProvideRideClientProvidesAdapter extends ProvidesBinding<RideClient> implements Provider<RideClient> {
        private final WebServicesModule module;

        public ProvideRideClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.rides.webservices.RideClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideRideClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RideClient get() {
            // Yields a RideClientRetrofit that receives the ride and ride-theme repositories.
            return module.provideRideClient();
        }
    }

    public static final class ProvideParkingsClientProvidesAdapter extends ProvidesBinding<ParkingsClient> implements Provider<ParkingsClient> {
        private final WebServicesModule module;

        public ProvideParkingsClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.parkings.webservices.ParkingsClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideParkingsClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ParkingsClient get() {
            // Returns whatever ParkingsClientRetrofit.getInstance hands back rather than calling a
            // constructor.
            return module.provideParkingsClient();
        }
    }

    public static final class ProvideBssClientProvidesAdapter extends ProvidesBinding<BikeStationClient> implements Provider<BikeStationClient> {
        private final WebServicesModule module;

        public ProvideBssClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.bikestations.webservices.BikeStationClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideBssClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public BikeStationClient get() {
            // Returns BikeStationClientRetrofit.getInstance, fed with the bike station and
            // provider repositories.
            return module.provideBssClient();
        }
    }

    public static final class ProvideCyclabilityClientProvidesAdapter extends ProvidesBinding<CyclabilityClient> implements Provider<CyclabilityClient> {
        private final WebServicesModule module;

        public ProvideCyclabilityClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.cyclability.webservices.CyclabilityClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideCyclabilityClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public CyclabilityClient get() {
            // provideCyclabilityClient has no static Context overload, so the graph is the only
            // path to this client.
            return module.provideCyclabilityClient();
        }
    }

    public static final class ProvideReportClientProvidesAdapter extends ProvidesBinding<ReportClient> implements Provider<ReportClient> {
        private final WebServicesModule module;

        public ProvideReportClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.reports.webservices.ReportClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideReportClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ReportClient get() {
            // Yields a ReportClientRetrofit that receives the report and report-type repositories.
            return module.provideReportClient();
        }
    }

    public static final class ProvideAuthenticationClientProvidesAdapter extends ProvidesBinding<AuthenticationClient> implements Provider<AuthenticationClient> {
        private final WebServicesModule module;

        public ProvideAuthenticationClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.account.webservices.AuthenticationClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideAuthenticationClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AuthenticationClient get() {
            // Besides direct injection, this binding is the one the RegistrationClient adapter
            // links, so both share the same singleton.
            return module.provideAuthenticationClient();
        }
    }

    /**
     * The only adapter with a dependency: it overrides attach and getDependencies so the graph
     * resolves AuthenticationClient before calling get().
     */
    public static final class ProvideRegistrationClientProvidesAdapter extends ProvidesBinding<RegistrationClient> implements Provider<RegistrationClient> {
        private final WebServicesModule module;
        /**
         * Not final because the linker supplies it in attach, after construction; it is null until
         * then.
         */
        private Binding<AuthenticationClient> authenticationClientBinding;

        public ProvideRegistrationClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.account.webservices.RegistrationClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideRegistrationClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Looks up the AuthenticationClient binding by its string key, recording
            // WebServicesModule as the requester; the class loader lets the linker load binding
            // classes.
            authenticationClientBinding = (Binding<AuthenticationClient>) linker.requestBinding("fr.nornetor.core.account.webservices.AuthenticationClient", WebServicesModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declaring the binding as a provision dependency lets graph validation check that
            // AuthenticationClient is bound and that no cycle exists.
            getBindings.add(authenticationClientBinding);
        }

        @Override
        public RegistrationClient get() {
            // Resolves the AuthenticationClient singleton and passes it in, so a second
            // AuthenticationClient is not built.
            return module.provideRegistrationClient(authenticationClientBinding.get());
        }
    }

    public static final class ProvideUserClientProvidesAdapter extends ProvidesBinding<UserClient> implements Provider<UserClient> {
        private final WebServicesModule module;

        public ProvideUserClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.user.webservices.UserClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideUserClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UserClient get() {
            // Yields a UserClientRetrofit; like the itinerary calculator, it has no static Context
            // overload.
            return module.provideUserClient();
        }
    }

    public static final class ProvideReverseGeocodingClientProvidesAdapter extends ProvidesBinding<ReverseGeocodingClient> implements Provider<ReverseGeocodingClient> {
        private final WebServicesModule module;

        public ProvideReverseGeocodingClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideReverseGeocodingClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ReverseGeocodingClient get() {
            // Yields a GoogleMapsReverseGeocodingClient, which needs only the context.
            return module.provideReverseGeocodingClient();
        }
    }

    public static final class ProvideItineraryCalculatorClientProvidesAdapter extends ProvidesBinding<ItineraryCalculatorClient> implements Provider<ItineraryCalculatorClient> {
        private final WebServicesModule module;

        public ProvideItineraryCalculatorClientProvidesAdapter(WebServicesModule module) {
            super("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideItineraryCalculatorClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ItineraryCalculatorClient get() {
            // Yields an ItineraryCalculatorClientRetrofit wired with the bus, RestAdapter and
            // account manager.
            return module.provideItineraryCalculatorClient();
        }
    }

    public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
        private final WebServicesModule module;

        public ProvideImageLoaderProvidesAdapter(WebServicesModule module) {
            super("com.squareup.picasso.Picasso", true, "fr.nornetor.injects.modules.WebServicesModule", "provideImageLoader");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Picasso get() {
            // Yields a Picasso built on the stored context with its debug indicators turned off.
            return module.provideImageLoader();
        }
    }

    public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
        private final WebServicesModule module;

        public ProvideOkHttpClientProvidesAdapter(WebServicesModule module) {
            super("com.squareup.okhttp.OkHttpClient", true, "fr.nornetor.injects.modules.WebServicesModule", "provideOkHttpClient");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public OkHttpClient get() {
            // This OkHttpClient is a separate object from the one setContext wraps for the
            // RestAdapter, so settings changed on it do not reach the REST clients.
            return module.provideOkHttpClient();
        }
    }
}
