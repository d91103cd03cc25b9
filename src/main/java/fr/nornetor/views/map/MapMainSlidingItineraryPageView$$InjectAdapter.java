/*
 * Performs field injection into MapMainSlidingItineraryPageView through Dagger's runtime Linker.
 * attach must run first: it asks the Linker for one binding for each injected service, keyed by
 * class name, plus a members binding for BaseRelativeLayout. getDependencies reports those same
 * eight bindings so the graph can be validated. injectMembers then copies each binding's value
 * into the view's protected fields and finally hands the instance to the superclass binding so
 * inherited fields are filled too.
 */
package fr.nornetor.views.map;

import dagger.internal.Binding;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import java.util.Set;

public final class MapMainSlidingItineraryPageView$$InjectAdapter extends Binding<fr.nornetor.views.map.MapMainSlidingItineraryPageView> implements dagger.MembersInjector<fr.nornetor.views.map.MapMainSlidingItineraryPageView> {
  public MapMainSlidingItineraryPageView$$InjectAdapter() {
    // A null provide key means this adapter can only fill the fields of an instance that already
    // exists and never constructs the view; false marks it as not a singleton.
    super(null, "members/fr.nornetor.views.map.MapMainSlidingItineraryPageView", false, fr.nornetor.views.map.MapMainSlidingItineraryPageView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  private Binding<ReverseGeocodingClient> reverseGeocodingClientBinding;
  private Binding<Analytics> analyticsBinding;
  private Binding<ItineraryCalculatorClient> itineraryClientBinding;
  private Binding<AccountManager> accountManagerBinding;
  private Binding<SavedItineraryClient> savedItineraryClientBinding;
  private Binding<SavedItineraryManager> savedItineraryManagerBinding;
  private Binding<SavedItineraryRepository> savedItineraryRepositoryBinding;
  /**
   * Unlike the seven above, this is a members binding: it injects the superclass's own fields into
   * the same object rather than supplying a value.
   */
  private Binding<BaseRelativeLayout> baseRelativeLayoutBinding;

  /**
   * Binds all of the dependencies required for creation;
   * called by the Linker.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(dagger.internal.Linker linker) {
    // Each request names the view class as the requiring object, so a missing binding can be
    // traced to this view, and uses this class's loader to resolve the key.
    reverseGeocodingClientBinding = (Binding<ReverseGeocodingClient>) linker.requestBinding("fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    itineraryClientBinding = (Binding<ItineraryCalculatorClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    savedItineraryClientBinding = (Binding<SavedItineraryClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.SavedItineraryClient", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    savedItineraryManagerBinding = (Binding<SavedItineraryManager>) linker.requestBinding("fr.nornetor.core.itinerary.managers.SavedItineraryManager", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    savedItineraryRepositoryBinding = (Binding<SavedItineraryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader());
    // The members/ prefix asks for field injection of the superclass, not an instance of it; the
    // extra flags are mustHaveInjections false and library true.
    baseRelativeLayoutBinding = (Binding<BaseRelativeLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", fr.nornetor.views.map.MapMainSlidingItineraryPageView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight go into the members set because each is needed only for field injection;
    // getBindings stays untouched since this adapter never builds the view through a constructor.
    injectMembersBindings.add(reverseGeocodingClientBinding);
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(itineraryClientBinding);
    injectMembersBindings.add(accountManagerBinding);
    injectMembersBindings.add(savedItineraryClientBinding);
    injectMembersBindings.add(savedItineraryManagerBinding);
    injectMembersBindings.add(savedItineraryRepositoryBinding);
    injectMembersBindings.add(baseRelativeLayoutBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code type}.
   */
  @Override
  public void injectMembers(fr.nornetor.views.map.MapMainSlidingItineraryPageView object) {
    // Every get() here depends on attach having already filled the binding fields; before linking
    // they are null and these calls throw NullPointerException.
    object.reverseGeocodingClient = reverseGeocodingClientBinding.get();
    object.analytics = analyticsBinding.get();
    object.itineraryClient = itineraryClientBinding.get();
    object.accountManager = accountManagerBinding.get();
    object.savedItineraryClient = savedItineraryClientBinding.get();
    object.savedItineraryManager = savedItineraryManagerBinding.get();
    object.savedItineraryRepository = savedItineraryRepositoryBinding.get();
    // Superclass fields are injected last, after this class's own fields, by passing the same
    // instance to the BaseRelativeLayout members binding.
    baseRelativeLayoutBinding.injectMembers(object);
  }

}
