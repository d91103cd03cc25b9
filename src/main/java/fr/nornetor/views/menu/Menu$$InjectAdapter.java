/*
 * Dagger 1 member-injection binding for Menu. The linker calls attach first, which resolves a
 * binding for each injected field by its key string and one for BaseRelativeLayout's own members.
 * getDependencies reports these bindings to the graph so it can link and validate them.
 * injectMembers then reads each binding's value into Menu's fields and finishes by injecting the
 * superclass members; attach must have run before that, or the binding fields are still null.
 */
package fr.nornetor.views.menu;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

public final class Menu$$InjectAdapter extends Binding<Menu> implements MembersInjector<Menu> {
  private Binding<AppBus> appBusBinding;
  private Binding<RideManager> rideManagerBinding;
  private Binding<AccountManager> accountManagerBinding;
  private Binding<ReportManager> reportManagerBinding;
  private Binding<BikeStationManager> bikeStationManagerBinding;
  private Binding<Analytics> analyticsBinding;
  private Binding<BaseRelativeLayout> baseRelativeLayoutBinding;

  public Menu$$InjectAdapter() {
    // A null provide key means this binding only injects members into an existing Menu and never
    // creates one; false marks it as not a singleton.
    super(null, "members/fr.nornetor.views.menu.Menu", false, Menu.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every key is the fully qualified class name, so each type must be bound somewhere in the
    // object graph or linking fails.
    appBusBinding = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus", Menu.class, getClass().getClassLoader());
    rideManagerBinding = (Binding<RideManager>) linker.requestBinding("fr.nornetor.core.rides.managers.RideManager", Menu.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", Menu.class, getClass().getClassLoader());
    reportManagerBinding = (Binding<ReportManager>) linker.requestBinding("fr.nornetor.core.reports.managers.ReportManager", Menu.class, getClass().getClassLoader());
    bikeStationManagerBinding = (Binding<BikeStationManager>) linker.requestBinding("fr.nornetor.core.bikestations.managers.BikeStationManager", Menu.class, getClass().getClassLoader());
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", Menu.class, getClass().getClassLoader());
    // The "members/" prefix requests the superclass's member injector rather than a provider, so
    // fields declared in BaseRelativeLayout are filled as well.
    baseRelativeLayoutBinding = (Binding<BaseRelativeLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", Menu.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are listed as member-injection dependencies and none as get-bindings,
    // because this adapter never provides a Menu instance.
    injectMembersBindings.add(appBusBinding);
    injectMembersBindings.add(rideManagerBinding);
    injectMembersBindings.add(accountManagerBinding);
    injectMembersBindings.add(reportManagerBinding);
    injectMembersBindings.add(bikeStationManagerBinding);
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(baseRelativeLayoutBinding);
  }

  @Override
  public void injectMembers(Menu object) {
    // Assigns straight to Menu's protected fields, which works only because the adapter is in the
    // same package as Menu.
    object.bus = appBusBinding.get();
    object.rideManager = rideManagerBinding.get();
    object.accountManager = accountManagerBinding.get();
    object.reportManager = reportManagerBinding.get();
    object.bssManager = bikeStationManagerBinding.get();
    object.analytics = analyticsBinding.get();
    // Superclass members are injected last, after Menu's own six fields.
    baseRelativeLayoutBinding.injectMembers(object);
  }
}
