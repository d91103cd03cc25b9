/*
 * Injects the Analytics field of ReportTypeGridButton, then the BaseRelativeLayout fields through
 * a separate members binding. attach must resolve both bindings before injectMembers is used. With
 * a null provide key, this binding only injects existing views and never constructs them; the
 * view's constructor needs a Context.
 */
package fr.nornetor.views.reports;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import java.util.Set;

public final class ReportTypeGridButton$$InjectAdapter extends Binding<ReportTypeGridButton> implements MembersInjector<ReportTypeGridButton> {
  private Binding<Analytics> analyticsBinding;
  private Binding<BaseRelativeLayout> superBinding;

  public ReportTypeGridButton$$InjectAdapter() {
    super(null, "members/fr.nornetor.views.reports.ReportTypeGridButton", false, ReportTypeGridButton.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ReportTypeGridButton.class, getClass().getClassLoader());
    superBinding = (Binding<BaseRelativeLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", ReportTypeGridButton.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are members dependencies because the view is never created through this
    // binding.
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(ReportTypeGridButton object) {
    object.analytics = analyticsBinding.get();
    superBinding.injectMembers(object);
  }

}
