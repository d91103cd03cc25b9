package fr.nornetor.views.reports;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import java.util.Set;

/**
 * A {@link Binding} representing field and method injections for
 * {@link ReviewListItem}. This binding also
 * belongs to {@link MembersInjector} of {@link ReviewListItem}.
 *
 * Note: This class was generated. Please do not modify.
 */
public final class ReviewListItem$$InjectAdapter extends Binding<ReviewListItem>
		implements MembersInjector<ReviewListItem> {

	private Binding<BaseRelativeLayout> baseRelativeLayoutBinding;
	private Binding<Analytics> analyticsBinding;

	public ReviewListItem$$InjectAdapter() {
		// The provide key is null, so only members injection is offered. The graph never
		// constructs this view; it is built elsewhere and then injected.
		super(null, "members/fr.nornetor.views.reports.ReviewListItem", NOT_SINGLETON, ReviewListItem.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ReviewListItem.class, getClass().getClassLoader());
		// The supertype members binding uses mustHaveInjections false and library true. A
		// BaseRelativeLayout with no injected fields still links.
		baseRelativeLayoutBinding = (Binding<BaseRelativeLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", ReviewListItem.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to get dependencies at compile time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(analyticsBinding);
		injectMembersBindings.add(baseRelativeLayoutBinding);
	}

	/**
	 * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
	 * as well as any supertype fields.
	 *
	 * @param object the instance to inject members into.
	 */
	@Override
	public void injectMembers(ReviewListItem object) {
		// Analytics is set before the supertype's members are injected.
		object.analytics = analyticsBinding.get();
		baseRelativeLayoutBinding.injectMembers(object);
	}
}
