/*
 * Dagger 1 member-injection binding for StartUpMenuView. attach resolves the Analytics binding and
 * the BaseLinearLayout member injector. getDependencies reports both bindings to the graph, and
 * injectMembers sets the analytics field and then injects the superclass members.
 */
package fr.nornetor.views.menu;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseLinearLayout;

import java.util.Set;

public final class StartUpMenuView$$InjectAdapter extends Binding<StartUpMenuView> implements MembersInjector<StartUpMenuView> {
  private Binding<Analytics> analyticsBinding;
  private Binding<BaseLinearLayout> baseLinearLayoutBinding;

  public StartUpMenuView$$InjectAdapter() {
    // A null provide key makes this binding inject members into an existing view only, never
    // create one.
    super(null, "members/fr.nornetor.views.menu.StartUpMenuView", false, StartUpMenuView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", StartUpMenuView.class, getClass().getClassLoader());
    // The "members/" key requests BaseLinearLayout's own member injector so its fields are filled
    // too.
    baseLinearLayoutBinding = (Binding<BaseLinearLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseLinearLayout", StartUpMenuView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(baseLinearLayoutBinding);
  }

  @Override
  public void injectMembers(StartUpMenuView object) {
    object.analytics = analyticsBinding.get();
    // The superclass members are injected after this class's field.
    baseLinearLayoutBinding.injectMembers(object);
  }
}
