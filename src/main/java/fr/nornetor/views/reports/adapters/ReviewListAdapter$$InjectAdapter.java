package fr.nornetor.views.reports.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.injects.bus.AppBus;

import java.util.Set;

/**
 * A {@link Binding} representing field and method injections for
 * {@link ReviewListAdapter}. This binding also
 * belongs to {@link MembersInjector} of {@link ReviewListAdapter}.
 *
 * Note: This class was generated. Please do not modify.
 */
public final class ReviewListAdapter$$InjectAdapter extends Binding<ReviewListAdapter>
		implements MembersInjector<ReviewListAdapter> {

	private Binding<AppBus> busBinding;

	public ReviewListAdapter$$InjectAdapter() {
		// This is a members-only binding with no provide key. The adapter is constructed by
		// callers and injects itself through GraphRetriever in its constructor.
		super(null, "members/fr.nornetor.views.reports.adapters.ReviewListAdapter", NOT_SINGLETON, ReviewListAdapter.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key must match AppBus's fully qualified name, or linking fails.
		busBinding = (Binding<AppBus>) linker.requestBinding("fr.nornetor.injects.bus.AppBus", ReviewListAdapter.class, getClass().getClassLoader());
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
	public void injectMembers(ReviewListAdapter object) {
		// Only bus is set; there are no supertype members to inject.
		object.bus = busBinding.get();
	}
}
