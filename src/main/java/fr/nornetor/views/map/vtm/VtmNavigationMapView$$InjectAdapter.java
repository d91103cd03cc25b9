/*
 * Dagger members-injection adapter that fills the injected fields of an already constructed
 * VtmNavigationMapView. attach asks the linker for one binding per dependency by its string key,
 * getDependencies reports those same four bindings to the graph, and injectMembers reads from
 * them. attach therefore has to run before injectMembers, or every binding field is still null.
 * Three fields are set directly, and the superclass's own injections are delegated to the
 * VtmMapView members binding.
 */
package fr.nornetor.views.map.vtm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.navigation.NavigationGuideManager;

import java.util.Set;

public final class VtmNavigationMapView$$InjectAdapter extends Binding<VtmNavigationMapView> implements MembersInjector<VtmNavigationMapView> {
  private Binding<GeoLocationHistoryRepository> geoLocationHistoryRepositoryBinding;
  private Binding<GeoLocationManager> geoLocationManagerBinding;
  private Binding<NavigationGuideManager> navigationGuideManagerBinding;
  private Binding<VtmMapView> vtmMapViewBinding;

  public VtmNavigationMapView$$InjectAdapter() {
    // The null provide key and the "members/" key make this a members-only binding: it injects
    // into instances created elsewhere and cannot construct one itself.
    super(null, "members/fr.nornetor.views.map.vtm.VtmNavigationMapView", false, VtmNavigationMapView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    geoLocationHistoryRepositoryBinding = (Binding<GeoLocationHistoryRepository>) linker.requestBinding("fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository", VtmNavigationMapView.class, getClass().getClassLoader());
    geoLocationManagerBinding = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", VtmNavigationMapView.class, getClass().getClassLoader());
    navigationGuideManagerBinding = (Binding<NavigationGuideManager>) linker.requestBinding("fr.nornetor.core.navigation.NavigationGuideManager", VtmNavigationMapView.class, getClass().getClassLoader());
    // The superclass is requested by its "members/" key, so this binding injects VtmMapView's
    // inherited fields into the same object rather than providing a separate instance.
    vtmMapViewBinding = (Binding<VtmMapView>) linker.requestBinding("members/fr.nornetor.views.map.vtm.VtmMapView", VtmNavigationMapView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(geoLocationHistoryRepositoryBinding);
    injectMembersBindings.add(geoLocationManagerBinding);
    injectMembersBindings.add(navigationGuideManagerBinding);
    injectMembersBindings.add(vtmMapViewBinding);
  }

  /**
   * Copies injectable values from the specified object to {@code object}.
   */
  @Override
  public void injectMembers(VtmNavigationMapView object) {
    // Each get() returns whatever the linked provider yields for that key; this adapter does not
    // decide whether the instance is shared or new.
    object.geoLocationHistoryRepository = geoLocationHistoryRepositoryBinding.get();
    object.geoLocationManager = geoLocationManagerBinding.get();
    object.navigationGuideManager = navigationGuideManagerBinding.get();
    // The inherited fields are injected last, after this class's own three fields, by handing the
    // same object to the superclass binding.
    vtmMapViewBinding.injectMembers(object);
  }

}
