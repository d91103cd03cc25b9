/*
 * Injects the dependencies of a MapMainSlidingBikeStationView into its fields, then lets the
 * BaseRelativeLayout members binding fill the inherited fields. The Dagger linker first calls
 * attach to resolve one binding per injected field, and getDependencies to learn what those
 * bindings are. After that, injectMembers can copy each binding's value into the view. The binding
 * fields stay null until attach runs, so calling injectMembers or getDependencies before it would
 * throw a NullPointerException.
 */
package fr.nornetor.views.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClient;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import java.util.Set;

/**
 * A binding between inject annotations and fields.
 * It also includes binding for superclass.
 */
public final class MapMainSlidingBikeStationView$$InjectAdapter extends Binding<MapMainSlidingBikeStationView> implements MembersInjector<MapMainSlidingBikeStationView> {
  /**
   * Each field holds the linker-resolved binding for the view field of the same name. Each one is
   * assigned only in attach.
   */
  private Binding<AccountManager> accountManager;
  private Binding<ItineraryCalculatorClient> itineraryCalculatorClient;
  private Binding<GeoLocationManager> geoLocationManager;
  private Binding<BikeStationManager> bssManager;
  private Binding<BikeStationRepository> bssRepository;
  private Binding<UserBikeStationRepository> userBikeStationRepository;
  private Binding<UserBikeStationClient> userBikeStationClient;
  private Binding<BikeStationProviderRepository> bssProviderRepository;
  private Binding<BikeStationClient> bikeStationClient;
  private Binding<Analytics> analytics;
  /**
   * Members binding for the base class, used to inject the fields that
   * MapMainSlidingBikeStationView inherits rather than declares.
   */
  private Binding<BaseRelativeLayout> supertype;

  public MapMainSlidingBikeStationView$$InjectAdapter() {
    // The null provide key means this binding cannot create views, only inject members of an
    // existing one. The members key names the view class, false marks it as not a singleton, and
    // the view class is recorded as the requiring type.
    super(null, "members/fr.nornetor.views.map.MapMainSlidingBikeStationView", false, MapMainSlidingBikeStationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each binding is looked up by the fully qualified class name of the field type. The view
    // class is passed as the requester, and the adapter's own class loader is used to find the
    // adapters.
    accountManager = (Binding<AccountManager>)linker.requestBinding("fr.nornetor.core.account.AccountManager", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    itineraryCalculatorClient = (Binding<ItineraryCalculatorClient>)linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    geoLocationManager = (Binding<GeoLocationManager>)linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    bssManager = (Binding<BikeStationManager>)linker.requestBinding("fr.nornetor.core.bikestations.managers.BikeStationManager", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    bssRepository = (Binding<BikeStationRepository>)linker.requestBinding("fr.nornetor.core.bikestations.repositories.BikeStationRepository", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    userBikeStationRepository = (Binding<UserBikeStationRepository>)linker.requestBinding("fr.nornetor.core.bikestations.repositories.UserBikeStationRepository", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    userBikeStationClient = (Binding<UserBikeStationClient>)linker.requestBinding("fr.nornetor.core.bikestations.webservices.UserBikeStationClient", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    bssProviderRepository = (Binding<BikeStationProviderRepository>)linker.requestBinding("fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    bikeStationClient = (Binding<BikeStationClient>)linker.requestBinding("fr.nornetor.core.bikestations.webservices.BikeStationClient", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>)linker.requestBinding("fr.nornetor.core.utils.Analytics", MapMainSlidingBikeStationView.class, getClass().getClassLoader());
    // The supertype uses a members/ key, not a type key. The trailing false and true are passed to
    // the linker as its mustHaveInjections and library flags, so the base class is not required to
    // declare injections of its own.
    supertype = (Binding<BaseRelativeLayout>)linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", MapMainSlidingBikeStationView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because all of them
    // feed field injection rather than a constructor.
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(itineraryCalculatorClient);
    injectMembersBindings.add(geoLocationManager);
    injectMembersBindings.add(bssManager);
    injectMembersBindings.add(bssRepository);
    injectMembersBindings.add(userBikeStationRepository);
    injectMembersBindings.add(userBikeStationClient);
    injectMembersBindings.add(bssProviderRepository);
    injectMembersBindings.add(bikeStationClient);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MapMainSlidingBikeStationView object) {
    // Each protected view field is set from its binding's get(), which this package-level adapter
    // can reach because it shares the view's package.
    object.accountManager = accountManager.get();
    object.itineraryCalculatorClient = itineraryCalculatorClient.get();
    object.geoLocationManager = geoLocationManager.get();
    object.bssManager = bssManager.get();
    object.bssRepository = bssRepository.get();
    object.userBikeStationRepository = userBikeStationRepository.get();
    object.userBikeStationClient = userBikeStationClient.get();
    object.bssProviderRepository = bssProviderRepository.get();
    object.bikeStationClient = bikeStationClient.get();
    object.analytics = analytics.get();
    // Runs after the subclass fields are set, so the base class fields such as the inherited bus
    // and context dependencies get filled too.
    supertype.injectMembers(object);
  }

}
