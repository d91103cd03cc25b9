/*
 * Wires the five injected fields of BikeStationsWidgetAdapterService through Dagger's runtime
 * linker. attach looks up one binding per field by its fully qualified type name, getDependencies
 * reports those bindings as members-injection dependencies, and injectMembers copies each
 * binding's value into the matching protected field. get builds a new service and injects it, so
 * attach must have run first or every binding here is still null.
 */
package fr.nornetor.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * inject members for widget service.
 */
public final class BikeStationsWidgetAdapterService$$InjectAdapter extends Binding<BikeStationsWidgetAdapterService> implements MembersInjector<BikeStationsWidgetAdapterService>, Provider<BikeStationsWidgetAdapterService> {
  /**
   * One binding per injected field of the service; each stays null until attach sets it.
   */
  private Binding<AppBus> bus;
  private Binding<AccountManager> accountManager;
  private Binding<UserBikeStationRepository> userBikeStationRepository;
  private Binding<GeoLocationManager> geoLocationManager;
  private Binding<BikeStationRepository> bikeStationRepository;

  public BikeStationsWidgetAdapterService$$InjectAdapter() {
    // The first key lets the service be provided, the second lets an existing instance have its
    // members injected, and false means no single shared instance is kept.
    super("fr.nornetor.widgets.BikeStationsWidgetAdapterService", "members/fr.nornetor.widgets.BikeStationsWidgetAdapterService", false, BikeStationsWidgetAdapterService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must name the field's type exactly, because the linker resolves bindings by
    // that name; the service class is passed as the requester.
    bus = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus", BikeStationsWidgetAdapterService.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", BikeStationsWidgetAdapterService.class, getClass().getClassLoader());
    userBikeStationRepository = (Binding<UserBikeStationRepository>) linker.requestBinding("fr.nornetor.core.bikestations.repositories.UserBikeStationRepository", BikeStationsWidgetAdapterService.class, getClass().getClassLoader());
    geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", BikeStationsWidgetAdapterService.class, getClass().getClassLoader());
    bikeStationRepository = (Binding<BikeStationRepository>) linker.requestBinding("fr.nornetor.core.bikestations.repositories.BikeStationRepository", BikeStationsWidgetAdapterService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Given as members-injection dependencies only, because the service receives these values
    // through fields after a no-argument construction.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(userBikeStationRepository);
    injectMembersBindings.add(geoLocationManager);
    injectMembersBindings.add(bikeStationRepository);
  }

  @Override
  public BikeStationsWidgetAdapterService get() {
    BikeStationsWidgetAdapterService result = new BikeStationsWidgetAdapterService();
    // Each call builds a fresh instance, in line with the non-singleton flag given to the
    // constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BikeStationsWidgetAdapterService object) {
    // Assigns fields on the given object, so an instance created elsewhere, such as by the
    // platform, can be filled without going through get.
    object.bus = bus.get();
    object.accountManager = accountManager.get();
    object.userBikeStationRepository = userBikeStationRepository.get();
    object.geoLocationManager = geoLocationManager.get();
    object.bikeStationRepository = bikeStationRepository.get();
  }
}
