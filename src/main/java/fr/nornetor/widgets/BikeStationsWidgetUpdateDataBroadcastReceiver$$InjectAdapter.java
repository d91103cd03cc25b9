/*
 * Wires the five injected fields of BikeStationsWidgetUpdateDataBroadcastReceiver, including the
 * web client, through Dagger's runtime linker. attach resolves one binding per field by type name,
 * getDependencies lists them as members-injection dependencies, and injectMembers copies their
 * values into the receiver. get creates a new receiver and injects it, so attach must run before
 * either get or injectMembers, otherwise the bindings are null.
 */
package fr.nornetor.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.geolocation.GeoLocationManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * inject members for widget update data.
 */
public final class BikeStationsWidgetUpdateDataBroadcastReceiver$$InjectAdapter extends Binding<BikeStationsWidgetUpdateDataBroadcastReceiver > implements MembersInjector<BikeStationsWidgetUpdateDataBroadcastReceiver>, Provider<BikeStationsWidgetUpdateDataBroadcastReceiver> {
  /**
   * Each binding stays null until attach sets it; the order of the fields does not matter, since
   * each is looked up by name.
   */
  private Binding<AccountManager> accountManager;
  private Binding<BikeStationRepository> bikeStationRepository;
  private Binding<UserBikeStationRepository> userBikeStationRepository;
  private Binding<GeoLocationManager> geoLocationManager;
  private Binding<BikeStationClient> bikeStationClient;

  public BikeStationsWidgetUpdateDataBroadcastReceiver$$InjectAdapter() {
    // Same keys as other members bindings: one for providing the receiver, one for injecting an
    // existing instance, and false so no instance is shared.
    super("fr.nornetor.widgets.BikeStationsWidgetUpdateDataBroadcastReceiver", "members/fr.nornetor.widgets.BikeStationsWidgetUpdateDataBroadcastReceiver", false, BikeStationsWidgetUpdateDataBroadcastReceiver.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must match the field's type name exactly for the linker to find its binding.
    accountManager = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", BikeStationsWidgetUpdateDataBroadcastReceiver.class, getClass().getClassLoader());
    bikeStationClient = (Binding<BikeStationClient>) linker.requestBinding("fr.nornetor.core.bikestations.webservices.BikeStationClient", BikeStationsWidgetUpdateDataBroadcastReceiver.class, getClass().getClassLoader());
    bikeStationRepository = (Binding<BikeStationRepository>) linker.requestBinding("fr.nornetor.core.bikestations.repositories.BikeStationRepository", BikeStationsWidgetUpdateDataBroadcastReceiver.class, getClass().getClassLoader());
    userBikeStationRepository = (Binding<UserBikeStationRepository>) linker.requestBinding("fr.nornetor.core.bikestations.repositories.UserBikeStationRepository", BikeStationsWidgetUpdateDataBroadcastReceiver.class, getClass().getClassLoader());
    geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", BikeStationsWidgetUpdateDataBroadcastReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountManager);
    // All five are reported together, so the linker can check that every field can be satisfied
    // before injection.
    injectMembersBindings.add(bikeStationClient);
    injectMembersBindings.add(bikeStationRepository);
    injectMembersBindings.add(userBikeStationRepository);
    injectMembersBindings.add(geoLocationManager);
  }

  @Override
  public BikeStationsWidgetUpdateDataBroadcastReceiver get() {
    // A new receiver on each call, matching the non-singleton flag.
    BikeStationsWidgetUpdateDataBroadcastReceiver result = new BikeStationsWidgetUpdateDataBroadcastReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BikeStationsWidgetUpdateDataBroadcastReceiver object) {
    // Works on an instance made elsewhere too, such as one the platform created to deliver a
    // broadcast.
    object.accountManager = accountManager.get();
    object.bikeStationClient = bikeStationClient.get();
    object.bikeStationRepository = bikeStationRepository.get();
    object.userBikeStationRepository = userBikeStationRepository.get();
    object.geoLocationManager = geoLocationManager.get();
  }
}
