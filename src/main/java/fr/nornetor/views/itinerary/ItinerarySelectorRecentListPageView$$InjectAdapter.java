/*
 * Fills the injected fields of ItinerarySelectorRecentListPageView for Dagger's runtime linker.
 * attach resolves one binding per dependency by key, getDependencies reports them as
 * members-injection dependencies, and injectMembers copies each binding's value into the view's
 * fields before passing the same object to the BaseFrameLayout members binding. attach must run
 * first, because until then every binding field is null.
 */
package fr.nornetor.views.itinerary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.Set;

/**
 * Dagger members injector for {@link ItinerarySelectorRecentListPageView}.
 */
public final class ItinerarySelectorRecentListPageView$$InjectAdapter extends Binding<ItinerarySelectorRecentListPageView> implements MembersInjector<ItinerarySelectorRecentListPageView> {
  /**
   * Set only by attach; each binding is read by injectMembers and listed by getDependencies.
   */
  private Binding<ItineraryCalculatorClient> itineraryCalculatorBinding;

  private Binding<GeoLocationManager> geoLocationManagerBinding;

  private Binding<ItineraryRequestHistoryRepository> itineraryRequestHistoryRepositoryBinding;

  private Binding<BaseFrameLayout> baseFrameLayoutBinding;

  public ItinerarySelectorRecentListPageView$$InjectAdapter() {
    // A null provide key with a members/ key means this binding only fills fields of an existing
    // instance and never constructs one; false marks it as not a singleton.
    super(null, "members/fr.nornetor.views.itinerary.ItinerarySelectorRecentListPageView", false, ItinerarySelectorRecentListPageView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    itineraryCalculatorBinding = (Binding<ItineraryCalculatorClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", ItinerarySelectorRecentListPageView.class, getClass().getClassLoader());
    geoLocationManagerBinding = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", ItinerarySelectorRecentListPageView.class, getClass().getClassLoader());
    itineraryRequestHistoryRepositoryBinding = (Binding<ItineraryRequestHistoryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository", ItinerarySelectorRecentListPageView.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector rather than for a provider of a
    // BaseFrameLayout instance.
    baseFrameLayoutBinding = (Binding<BaseFrameLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFrameLayout", ItinerarySelectorRecentListPageView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(itineraryCalculatorBinding);
    injectMembersBindings.add(geoLocationManagerBinding);
    injectMembersBindings.add(itineraryRequestHistoryRepositoryBinding);
    injectMembersBindings.add(baseFrameLayoutBinding);
  }

  @Override
  public void injectMembers(ItinerarySelectorRecentListPageView object) {
    object.itineraryCalculator = itineraryCalculatorBinding.get();
    object.geoLocationManager = geoLocationManagerBinding.get();
    object.itineraryRequestHistoryRepository = itineraryRequestHistoryRepositoryBinding.get();
    // Passing the same object on lets the superclass binding fill the fields it declares; without
    // this call those fields stay unset.
    baseFrameLayoutBinding.injectMembers(object);
  }

}
