/*
 * Builds and fills a MapMainFragment for a Dagger 1 object graph by hand, in the form Dagger's
 * adapters take. The linker first calls attach, which looks up one binding per dependency by its
 * fully qualified key and stores it in a field. getDependencies then reports those bindings so the
 * graph can link and check them. Both get and injectMembers read the stored fields, so they only
 * work after attach has run. Injection copies each looked-up value straight into the fragment's
 * fields, then runs the BaseFragment members injector on the same object.
 */
package fr.nornetor.views.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.webservices.GeocodingClient;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.navigation.NavigationFeedBackManager;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.parkings.repositories.BikeParkingRepository;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.rides.repositories.RideRepository;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.userplaces.repositories.UserPlaceRepository;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * ModÃ¨le ajout dagger
 */

public final class MapMainFragment$$InjectAdapter extends Binding<MapMainFragment> implements Provider<MapMainFragment>, MembersInjector<MapMainFragment> {
    /**
     * Each field holds the binding that attach looks up for one injected field of MapMainFragment;
     * all of them stay null until the linker calls attach.
     */
    private Binding<NavigationGuideManager> navigationGuideManagerBinding;
    private Binding<GeocodingClient> geocodingClientBinding;
    private Binding<NavigationFeedBackManager> navigationFeedBackManagerBinding;
	private Binding<GeoLocationManager> geoLocationManagerBinding;
	private Binding<ItineraryCalculatorClient> itineraryCalculatorClientBinding;
	private Binding<NornetorNavigationMapView> mapViewBinding;
	private Binding<BikeStationManager> bikeStationManagerBinding;
	private Binding<BikeStationRepository> bikeStationRepositoryBinding;
	private Binding<BikeParkingRepository> bikeParkingRepositoryBinding;
	/**
	 * This field and reportPhotoManagerBinding are requested under the same keys as
	 * reportRepositoryBinding and reportManagerBinding, so each pair is looked up from the same
	 * key string.
	 */
	private Binding<ReportRepository> reportPhotoRepositoryBinding;
	private Binding<ReportManager> reportPhotoManagerBinding;
	private Binding<BikeParkingManager> bikeParkingManagerBinding;
	private Binding<PoiManager> poiManagerBinding;
	private Binding<PoiRepository> poiRepositoryBinding;
	private Binding<PoiCategoryRepository> poiCategoryRepositoryBinding;
	private Binding<ReportManager> reportManagerBinding;
	private Binding<ReportRepository> reportRepositoryBinding;
	private Binding<RideManager> rideManagerBinding;
	private Binding<RideRepository> rideRepositoryBinding;
	private Binding<Analytics> analyticsBinding;
	private Binding<UserPlaceManager> userPlaceManagerBinding;
	private Binding<UserPlaceRepository> userPlaceRepositoryBinding;
	private Binding<SavedItineraryRepository> savedItineraryRepositoryBinding;
    /**
     * Holds the members-only binding of the superclass, which injects BaseFragment's own fields on
     * an existing object rather than creating a BaseFragment.
     */
    private Binding<BaseFragment> baseFragmentMembersInjector;

    /**
     * The first key lets the graph provide a new MapMainFragment and the second lets it inject an
     * existing one. The false flag marks the binding as not a singleton, so every get call
     * constructs another fragment. The class is passed as the object that required the binding.
     */
    public MapMainFragment$$InjectAdapter() {
        super("fr.nornetor.views.map.MapMainFragment", "members/fr.nornetor.views.map.MapMainFragment", false, MapMainFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each lookup names MapMainFragment.class as the requester and loads the named type
        // through this adapter's class loader. The key strings must match the fully qualified
        // class names exactly, because the compiler does not check them.
        navigationGuideManagerBinding = (Binding<NavigationGuideManager>) linker.requestBinding("fr.nornetor.core.navigation.NavigationGuideManager", MapMainFragment.class, getClass().getClassLoader());
        geocodingClientBinding = (Binding<GeocodingClient>) linker.requestBinding("fr.nornetor.core.geolocation.webservices.GeocodingClient", MapMainFragment.class, getClass().getClassLoader());
        navigationFeedBackManagerBinding = (Binding<NavigationFeedBackManager>) linker.requestBinding("fr.nornetor.core.navigation.NavigationFeedBackManager", MapMainFragment.class, getClass().getClassLoader());
        geoLocationManagerBinding = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", MapMainFragment.class, getClass().getClassLoader());
        itineraryCalculatorClientBinding = (Binding<ItineraryCalculatorClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", MapMainFragment.class, getClass().getClassLoader());
        mapViewBinding = (Binding<NornetorNavigationMapView>) linker.requestBinding("fr.nornetor.views.map.NornetorNavigationMapView", MapMainFragment.class, getClass().getClassLoader());
        bikeStationManagerBinding = (Binding<BikeStationManager>) linker.requestBinding("fr.nornetor.core.bikestations.managers.BikeStationManager", MapMainFragment.class, getClass().getClassLoader());
        bikeStationRepositoryBinding = (Binding<BikeStationRepository>) linker.requestBinding("fr.nornetor.core.bikestations.repositories.BikeStationRepository", MapMainFragment.class, getClass().getClassLoader());
        bikeParkingRepositoryBinding = (Binding<BikeParkingRepository>) linker.requestBinding("fr.nornetor.core.parkings.repositories.BikeParkingRepository", MapMainFragment.class, getClass().getClassLoader());
        // Same keys as the requests for reportManagerBinding and reportRepositoryBinding further
        // down, so the photo fields and the report fields are resolved from identical keys.
        reportPhotoRepositoryBinding = (Binding<ReportRepository>) linker.requestBinding("fr.nornetor.core.reports.repositories.ReportRepository", MapMainFragment.class, getClass().getClassLoader());
        reportPhotoManagerBinding = (Binding<ReportManager>) linker.requestBinding("fr.nornetor.core.reports.managers.ReportManager", MapMainFragment.class, getClass().getClassLoader());
        bikeParkingManagerBinding = (Binding<BikeParkingManager>) linker.requestBinding("fr.nornetor.core.parkings.managers.BikeParkingManager", MapMainFragment.class, getClass().getClassLoader());
        poiManagerBinding = (Binding<PoiManager>) linker.requestBinding("fr.nornetor.core.pois.managers.PoiManager", MapMainFragment.class, getClass().getClassLoader());
        poiRepositoryBinding = (Binding<PoiRepository>) linker.requestBinding("fr.nornetor.core.pois.repositories.PoiRepository", MapMainFragment.class, getClass().getClassLoader());
        poiCategoryRepositoryBinding = (Binding<PoiCategoryRepository>) linker.requestBinding("fr.nornetor.core.pois.repositories.PoiCategoryRepository", MapMainFragment.class, getClass().getClassLoader());
        reportManagerBinding = (Binding<ReportManager>) linker.requestBinding("fr.nornetor.core.reports.managers.ReportManager", MapMainFragment.class, getClass().getClassLoader());
        reportRepositoryBinding = (Binding<ReportRepository>) linker.requestBinding("fr.nornetor.core.reports.repositories.ReportRepository", MapMainFragment.class, getClass().getClassLoader());
        rideManagerBinding = (Binding<RideManager>) linker.requestBinding("fr.nornetor.core.rides.managers.RideManager", MapMainFragment.class, getClass().getClassLoader());
        rideRepositoryBinding = (Binding<RideRepository>) linker.requestBinding("fr.nornetor.core.rides.repositories.RideRepository", MapMainFragment.class, getClass().getClassLoader());
        analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", MapMainFragment.class, getClass().getClassLoader());
        userPlaceManagerBinding = (Binding<UserPlaceManager>) linker.requestBinding("fr.nornetor.core.userplaces.managers.UserPlaceManager", MapMainFragment.class, getClass().getClassLoader());
        userPlaceRepositoryBinding = (Binding<UserPlaceRepository>) linker.requestBinding("fr.nornetor.core.userplaces.repositories.UserPlaceRepository", MapMainFragment.class, getClass().getClassLoader());
		savedItineraryRepositoryBinding = (Binding<SavedItineraryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", MapMainFragment.class, getClass().getClassLoader());

        // The "members/" prefix requests the superclass's field injector rather than a provider.
        // It is requested after all of this class's own dependencies.
        baseFragmentMembersInjector =(Binding<BaseFragment>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFragment",
                MapMainFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Nothing goes into getBindings, because get builds the fragment with its no-argument
     * constructor and needs nothing from the graph to construct it. Every dependency here is a
     * field injection and therefore goes into injectBindings. A dependency added to attach and
     * injectMembers must also be added here so that the graph knows to link it before injection
     * reads it.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(navigationGuideManagerBinding);
		injectBindings.add(geocodingClientBinding);
        injectBindings.add(navigationFeedBackManagerBinding);
		injectBindings.add(geoLocationManagerBinding);
		injectBindings.add(itineraryCalculatorClientBinding);
		injectBindings.add(mapViewBinding);
		injectBindings.add(bikeStationManagerBinding);
		injectBindings.add(bikeStationRepositoryBinding);
		injectBindings.add(bikeParkingRepositoryBinding);
		injectBindings.add(reportPhotoRepositoryBinding);
		injectBindings.add(reportPhotoManagerBinding);
		injectBindings.add(bikeParkingManagerBinding);
		injectBindings.add(poiManagerBinding);
		injectBindings.add(poiRepositoryBinding);
		injectBindings.add(poiCategoryRepositoryBinding);
		injectBindings.add(reportManagerBinding);
		injectBindings.add(reportRepositoryBinding);
		injectBindings.add(rideManagerBinding);
		injectBindings.add(rideRepositoryBinding);
		injectBindings.add(analyticsBinding);
		injectBindings.add(userPlaceManagerBinding);
		injectBindings.add(userPlaceRepositoryBinding);
		injectBindings.add(savedItineraryRepositoryBinding);
		// The superclass injector is listed as a dependency too, so it is linked before
		// injectMembers delegates to it.
		injectBindings.add(baseFragmentMembersInjector);
    }

    /**
     * Provides a new fragment by constructing it and then injecting it in place. Because the
     * binding is not a singleton, two calls return two distinct fragments, each filled from the
     * bindings as they stand at that moment.
     */
    @Override
    public MapMainFragment get() {
        MapMainFragment result = new MapMainFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns each field directly, so MapMainFragment's fields must stay visible from this
     * package; making one of them private stops this class compiling. Each get call asks its
     * binding for a value at the moment of injection. A binding that is not a singleton can
     * therefore hand this fragment a different instance than another fragment receives.
     */
    @Override
    public void injectMembers(MapMainFragment object) {
        object.navigationGuideManager = navigationGuideManagerBinding.get();
		object.geocodingClient = geocodingClientBinding.get();
        object.navigationFeedbackManager = navigationFeedBackManagerBinding.get();
		object.geoLocationManager = geoLocationManagerBinding.get();
		object.itineraryCalculatorClient = itineraryCalculatorClientBinding.get();
		object.mapView = mapViewBinding.get();
		// The fragment's bssManager and bssRepository fields receive the bike station manager and
		// repository looked up in attach.
		object.bssManager = bikeStationManagerBinding.get();
		object.bssRepository = bikeStationRepositoryBinding.get();
		object.parkingRepository = bikeParkingRepositoryBinding.get();
		// The photo report fields receive values from bindings requested under the same keys as
		// the reportManager and reportRepository fields assigned below.
		object.reportPhotoRepository = reportPhotoRepositoryBinding.get();
		object.reportPhotoManager = reportPhotoManagerBinding.get();
		object.parkingManager = bikeParkingManagerBinding.get();
		object.poiManager = poiManagerBinding.get();
		object.poiRepository = poiRepositoryBinding.get();
		object.poiCategoryRepository = poiCategoryRepositoryBinding.get();
		object.reportManager = reportManagerBinding.get();
		object.reportRepository = reportRepositoryBinding.get();
		object.rideManager = rideManagerBinding.get();
		object.rideRepository = rideRepositoryBinding.get();
		object.analytics = analyticsBinding.get();
		object.userPlaceManager = userPlaceManagerBinding.get();
		object.userPlaceRepository = userPlaceRepositoryBinding.get();
		object.savedItineraryRepository = savedItineraryRepositoryBinding.get();

        // The superclass is injected after this class's own fields. The assignments above only
        // cover fields declared on MapMainFragment, so this call is what fills BaseFragment's
        // fields. It runs on the same object, and so injected state from both levels ends up on
        // one fragment.
        baseFragmentMembersInjector.injectMembers(object);
    }

}
