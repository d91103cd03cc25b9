package fr.nornetor.views.reports.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

/**
 * A {@link Binding} representing field and method injections for
 * {@link ReportTypeGridAdapter}. This binding also
 * belongs to {@link MembersInjector} of {@link ReportTypeGridAdapter}.
 *
 * Note: This class was generated. Please do not modify.
 */
public final class ReportTypeGridAdapter$$InjectAdapter extends Binding<ReportTypeGridAdapter>
		implements MembersInjector<ReportTypeGridAdapter> {

	private Binding<AppBus> busBinding;

	public ReportTypeGridAdapter$$InjectAdapter() {
		// The provide key is null, so only members injection is offered. The adapter is created by
		// its own constructor and then injected. NOT_SINGLETON means nothing is cached.
		super(null, "members/fr.nornetor.views.reports.adapters.ReportTypeGridAdapter", NOT_SINGLETON, ReportTypeGridAdapter.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key string must match AppBus's fully qualified name, or linking fails.
		busBinding = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus", ReportTypeGridAdapter.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to get dependencies at compile time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(busBinding);
	}

	/**
	 * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
	 * as well as any supertype fields.
	 *
	 * @param object the instance to inject members into.
	 */
	@Override
	public void injectMembers(ReportTypeGridAdapter object) {
		// Only bus is set; no supertype members are injected.
		object.bus = busBinding.get();
	}
}
