/*
 * Dagger binding that fills the favorites page's five injected fields, then has the
 * BaseFrameLayout members binding inject the parent's fields. The linker first calls attach to
 * resolve each dependency by key. getDependencies then reports those bindings so the graph can
 * link and check them, and injectMembers copies each resolved value into the view. attach must run
 * before the other two methods, because until then every binding field is null.
 */
package fr.nornetor.views.itinerary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.Set;

/**
 * A {@code Binder} of {@link ItinerarySelectorFavoriteListPageView}'s members.
 */
public final class ItinerarySelectorFavoriteListPageView$$InjectAdapter extends Binding<ItinerarySelectorFavoriteListPageView> implements MembersInjector<ItinerarySelectorFavoriteListPageView> {
  private Binding<AccountManager> accountManager;
  private Binding<GeoLocationManager> geoLocationManager;
  private Binding<SavedItineraryRepository> savedItineraryRepository;
  private Binding<SavedItineraryClient> savedItineraryClient;
  private Binding<ItineraryCalculatorClient> itineraryCalculator;
  private Binding<BaseFrameLayout> supertype;

  /**
   * A null provide key makes this a members-only binding: it injects into a view that already
   * exists and never constructs one, and false marks it as not a singleton.
   */
  public ItinerarySelectorFavoriteListPageView$$InjectAdapter() {
    super(null, "members/fr.nornetor.views.itinerary.ItinerarySelectorFavoriteListPageView", false, ItinerarySelectorFavoriteListPageView.class);
  }

  /**
   * Used internally to link bindings to their dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    accountManager = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader());
    geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader());
    savedItineraryRepository = (Binding<SavedItineraryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader());
    savedItineraryClient = (Binding<SavedItineraryClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.SavedItineraryClient", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader());
    itineraryCalculator = (Binding<ItineraryCalculatorClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader());
    // The parent is requested under its members key with mustHaveInjections false and library
    // true, so a parent class with no injected fields of its own is still accepted.
    supertype = (Binding<BaseFrameLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFrameLayout", ItinerarySelectorFavoriteListPageView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies of field bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are members-injection dependencies; none is needed to construct the view,
    // which fits the null provide key.
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(geoLocationManager);
    injectMembersBindings.add(savedItineraryRepository);
    injectMembersBindings.add(savedItineraryClient);
    injectMembersBindings.add(itineraryCalculator);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ItinerarySelectorFavoriteListPageView object) {
    // Each get() asks its binding for the value to assign; the parent's own fields are filled last
    // through the supertype binding, so one call fully injects the view.
    object.accountManager = accountManager.get();
    object.geoLocationManager = geoLocationManager.get();
    object.savedItineraryRepository = savedItineraryRepository.get();
    object.savedItineraryClient = savedItineraryClient.get();
    object.itineraryCalculator = itineraryCalculator.get();
    supertype.injectMembers(object);
  }

}
