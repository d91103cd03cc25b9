/*
 * Supplies the members-injection binding that fills the bus field of
 * ItinerarySelectorRecentListAdapter. attach must run first to resolve the AppBus binding through
 * the linker. getDependencies reports it as a members dependency, and injectMembers copies its
 * value into the adapter's field.
 */
package fr.nornetor.views.itinerary.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

public final class ItinerarySelectorRecentListAdapter$$InjectAdapter
    extends Binding<ItinerarySelectorRecentListAdapter>
    implements MembersInjector<ItinerarySelectorRecentListAdapter> {
  private Binding<AppBus> bus;

  public ItinerarySelectorRecentListAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects an existing adapter and cannot create
    // one.
    super(null,
        "members/fr.nornetor.views.itinerary.adapters.ItinerarySelectorRecentListAdapter", NOT_SINGLETON,
        ItinerarySelectorRecentListAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus",
        ItinerarySelectorRecentListAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(ItinerarySelectorRecentListAdapter object) {
    object.bus = bus.get();
  }
}
