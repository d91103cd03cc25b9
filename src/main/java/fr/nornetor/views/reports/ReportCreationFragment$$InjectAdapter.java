/*
 * Builds and injects ReportCreationFragment for the Dagger object graph. The linker first calls
 * attach, which looks up one binding per injected field by its key string and a members binding
 * for BaseFragment. getDependencies then reports all nine so the graph can check and link them.
 * Once linked, get creates a fragment with the no-argument constructor and fills it through
 * injectMembers, which reads each binding and then hands over to the BaseFragment members binding.
 * attach must have run before get or injectMembers, since until then every binding field is null.
 */
package fr.nornetor.views.reports;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.map.NornetorMapView;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as the binding, the members injector and the provider at once, so the same instance both
 * constructs fragments and injects fragments created elsewhere.
 */
public final class ReportCreationFragment$$InjectAdapter extends Binding<ReportCreationFragment> implements MembersInjector<ReportCreationFragment>, Provider<ReportCreationFragment> {
  private Binding<Picasso> picassoBinding;
  private Binding<Analytics> analyticsBinding;
  private Binding<NornetorMapView> mapViewBinding;
  private Binding<GeoLocationManager> locationManagerBinding;
  private Binding<ReportRepository> reportRepositoryBinding;
  private Binding<ReportTypeRepository> reportTypeRepositoryBinding;
  private Binding<ReportClient> reportClientBinding;
  private Binding<ReverseGeocodingClient> reverseGeocodingClientBinding;
  /**
   * Injects the fields declared in BaseFragment, which this adapter does not assign itself.
   */
  private Binding<BaseFragment> supertypeBinding;

  /**
   * Registers under both the plain type key, which lets get construct instances, and the
   * "members/" key used for member injection alone.
   */
  public ReportCreationFragment$$InjectAdapter() {
    super("fr.nornetor.views.reports.ReportCreationFragment", "members/fr.nornetor.views.reports.ReportCreationFragment", false, ReportCreationFragment.class);
  }

  /**
   * Each key is the fully qualified type name, so it must match the key under which a module
   * provides that type; ReportCreationFragment is passed as the type that requires it.
   */
  @Override
  public void attach(Linker linker) {
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ReportCreationFragment.class, getClass().getClassLoader());
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ReportCreationFragment.class, getClass().getClassLoader());
    mapViewBinding = (Binding<NornetorMapView>) linker.requestBinding("fr.nornetor.views.map.NornetorMapView", ReportCreationFragment.class, getClass().getClassLoader());
    locationManagerBinding = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", ReportCreationFragment.class, getClass().getClassLoader());
    reportRepositoryBinding = (Binding<ReportRepository>) linker.requestBinding("fr.nornetor.core.reports.repositories.ReportRepository", ReportCreationFragment.class, getClass().getClassLoader());
    reportTypeRepositoryBinding = (Binding<ReportTypeRepository>) linker.requestBinding("fr.nornetor.core.reports.repositories.ReportTypeRepository", ReportCreationFragment.class, getClass().getClassLoader());
    reportClientBinding = (Binding<ReportClient>) linker.requestBinding("fr.nornetor.core.reports.webservices.ReportClient", ReportCreationFragment.class, getClass().getClassLoader());
    reverseGeocodingClientBinding = (Binding<ReverseGeocodingClient>) linker.requestBinding("fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient", ReportCreationFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests BaseFragment's field injector rather than a provider of
    // BaseFragment instances.
    supertypeBinding = (Binding<BaseFragment>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFragment", ReportCreationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into the members set and none into the get set, because construction
   * takes no arguments and every dependency is a field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picassoBinding);
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(mapViewBinding);
    injectMembersBindings.add(locationManagerBinding);
    injectMembersBindings.add(reportRepositoryBinding);
    injectMembersBindings.add(reportTypeRepositoryBinding);
    injectMembersBindings.add(reportClientBinding);
    injectMembersBindings.add(reverseGeocodingClientBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  /**
   * Produces a new fragment on each call; nothing here caches the instance.
   */
  @Override
  public ReportCreationFragment get() {
    ReportCreationFragment result = new ReportCreationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * This class's eight fields are assigned before the supertype injection runs, so BaseFragment's
   * own fields are filled last.
   */
  @Override
  public void injectMembers(ReportCreationFragment object) {
    object.imageLoader = picassoBinding.get();
    object.analytics = analyticsBinding.get();
    object.mapView = mapViewBinding.get();
    object.locationManager = locationManagerBinding.get();
    object.reportRepository = reportRepositoryBinding.get();
    object.reportTypeRepository = reportTypeRepositoryBinding.get();
    object.reportClient = reportClientBinding.get();
    object.reverseGeocodingClient = reverseGeocodingClientBinding.get();
    supertypeBinding.injectMembers(object);
  }

}
