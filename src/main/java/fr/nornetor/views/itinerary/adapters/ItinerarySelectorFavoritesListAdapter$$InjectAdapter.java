/*
 * Supplies the members-injection binding that fills the bus field of
 * ItinerarySelectorFavoritesListAdapter through Dagger's linker. attach must run first: it
 * resolves the AppBus binding by its key. getDependencies then reports that binding as a members
 * dependency, and injectMembers copies a value from it into the adapter.
 */
package fr.nornetor.views.itinerary.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

public final class ItinerarySelectorFavoritesListAdapter$$InjectAdapter
    extends Binding<ItinerarySelectorFavoritesListAdapter>
    implements
        MembersInjector<ItinerarySelectorFavoritesListAdapter> {
  private Binding<AppBus> bus;

  public ItinerarySelectorFavoritesListAdapter$$InjectAdapter() {
    // A null provide key with a "members/" key means this binding injects fields of an existing
    // adapter and never constructs one.
    super(null,
        "members/fr.nornetor.views.itinerary.adapters.ItinerarySelectorFavoritesListAdapter", NOT_SINGLETON,
        ItinerarySelectorFavoritesListAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus",
        ItinerarySelectorFavoritesListAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(ItinerarySelectorFavoritesListAdapter object) {
    object.bus = bus.get();
  }
}
