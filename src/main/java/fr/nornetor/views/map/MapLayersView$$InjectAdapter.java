/*
 * Fills the injected fields of a MapLayersView for the Dagger 1 object graph. The linker first
 * calls attach to look up one binding per field, plus the members binding of BaseFrameLayout.
 * getDependencies then reports those same bindings so the graph can be checked. injectMembers
 * finally reads a value from each binding and writes it into the view. attach must therefore run
 * before injectMembers, because every binding field is null until then.
 */
package fr.nornetor.views.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.Set;

/**
 * A binding for members of classes that extend superclasses.  This binding delegates
 * injections to the supertype.
 */
public final class MapLayersView$$InjectAdapter extends Binding<MapLayersView> implements MembersInjector<MapLayersView> {
  private Binding<Analytics> analyticsBinding;
  private Binding<ReportManager> reportManagerBinding;
  private Binding<BikeStationManager> bikeStationManagerBinding;
  private Binding<BikeParkingManager> bikeParkingManagerBinding;
  private Binding<BikeStationClient> bikeStationClientBinding;
  private Binding<RideManager> rideManagerBinding;
  private Binding<PoiManager> poiManagerBinding;
  private Binding<PoiCategoryRepository> poiCategoryRepositoryBinding;
  private Binding<UserPlaceManager> userPlaceManagerBinding;
  /**
   * Members binding of BaseFrameLayout, used to inject the superclass's own fields after this
   * class's fields.
   */
  private Binding<BaseFrameLayout> supertype;

  /**
   * The null provide key and the members key mean this binding can only fill fields of an existing
   * view, never construct one; false marks it as not a singleton.
   */
  public MapLayersView$$InjectAdapter() {
    super(null, "members/fr.nornetor.views.map.MapLayersView", false, fr.nornetor.views.map.MapLayersView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified class name of the dependency and must match the key its
    // providing module registers, or linking fails; MapLayersView.class is passed as the class
    // that needs it.
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", MapLayersView.class, getClass().getClassLoader());
    reportManagerBinding = (Binding<ReportManager>) linker.requestBinding("fr.nornetor.core.reports.managers.ReportManager", MapLayersView.class, getClass().getClassLoader());
    bikeStationManagerBinding = (Binding<BikeStationManager>) linker.requestBinding("fr.nornetor.core.bikestations.managers.BikeStationManager", MapLayersView.class, getClass().getClassLoader());
    bikeParkingManagerBinding = (Binding<BikeParkingManager>) linker.requestBinding("fr.nornetor.core.parkings.managers.BikeParkingManager", MapLayersView.class, getClass().getClassLoader());
    bikeStationClientBinding = (Binding<BikeStationClient>) linker.requestBinding("fr.nornetor.core.bikestations.webservices.BikeStationClient", MapLayersView.class, getClass().getClassLoader());
    rideManagerBinding = (Binding<RideManager>) linker.requestBinding("fr.nornetor.core.rides.managers.RideManager", MapLayersView.class, getClass().getClassLoader());
    poiManagerBinding = (Binding<PoiManager>) linker.requestBinding("fr.nornetor.core.pois.managers.PoiManager", MapLayersView.class, getClass().getClassLoader());
    poiCategoryRepositoryBinding = (Binding<PoiCategoryRepository>) linker.requestBinding("fr.nornetor.core.pois.repositories.PoiCategoryRepository", MapLayersView.class, getClass().getClassLoader());
    userPlaceManagerBinding = (Binding<UserPlaceManager>) linker.requestBinding("fr.nornetor.core.userplaces.managers.UserPlaceManager", MapLayersView.class, getClass().getClassLoader());
    // A members/ key asks for the superclass's injector rather than an instance; passing false for
    // mustHaveInjections lets this link even if BaseFrameLayout declares no injected fields.
    supertype = (Binding<BaseFrameLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFrameLayout", MapLayersView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> deps) {
    // Reporting every binding lets the linker check that each one resolves; the injectable set is
    // left untouched.
    deps.add(analyticsBinding);
    deps.add(reportManagerBinding);
    deps.add(bikeStationManagerBinding);
    deps.add(bikeParkingManagerBinding);
    deps.add(bikeStationClientBinding);
    deps.add(rideManagerBinding);
    deps.add(poiManagerBinding);
    deps.add(poiCategoryRepositoryBinding);
    deps.add(userPlaceManagerBinding);
    deps.add(supertype);
  }

  @Override
  public void injectMembers(fr.nornetor.views.map.MapLayersView object) {
    // Field names differ from binding names in two places: bssManager receives the
    // BikeStationManager, and parkingManager receives the BikeParkingManager.
    object.analytics = analyticsBinding.get();
    object.reportManager = reportManagerBinding.get();
    object.bssManager = bikeStationManagerBinding.get();
    object.parkingManager = bikeParkingManagerBinding.get();
    object.bikeStationClient = bikeStationClientBinding.get();
    object.rideManager = rideManagerBinding.get();
    object.poiManager = poiManagerBinding.get();
    object.poiCategoryRepository = poiCategoryRepositoryBinding.get();
    object.userPlaceManager = userPlaceManagerBinding.get();
    // The superclass is injected last, after all of this class's fields are set.
    supertype.injectMembers(object);
  }

}
