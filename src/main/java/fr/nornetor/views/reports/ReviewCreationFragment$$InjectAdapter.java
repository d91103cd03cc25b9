package fr.nornetor.views.reports;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.map.NornetorMapView;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representing field and method injections for
 * {@link ReviewCreationFragment}. This binding also
 * belongs to {@link Provider} of {@link ReviewCreationFragment} as well as {@link MembersInjector} of it.
 *
 * Note: This class was generated. Please do not modify.
 */
public final class ReviewCreationFragment$$InjectAdapter extends Binding<ReviewCreationFragment>
		implements Provider<ReviewCreationFragment>, MembersInjector<ReviewCreationFragment> {

	private Binding<NornetorMapView> mapViewBinding;
	private Binding<ReviewClient> reviewClientBinding;
	private Binding<BaseFragment> baseFragmentBinding;
	private Binding<Picasso> imageLoaderBinding;
	private Binding<Analytics> analyticsBinding;

	/**
	 * Registers under both a provide key and a "members/" key, so the graph can build new
	 * fragments or inject existing ones. NOT_SINGLETON makes each get() return a fresh fragment.
	 */
	public ReviewCreationFragment$$InjectAdapter() {
		super("fr.nornetor.views.reports.ReviewCreationFragment", "members/fr.nornetor.views.reports.ReviewCreationFragment", NOT_SINGLETON, ReviewCreationFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Keys are fully qualified class names and must match the field types exactly. Renaming a
		// type without updating these strings breaks linking.
		imageLoaderBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ReviewCreationFragment.class, getClass().getClassLoader());
		analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ReviewCreationFragment.class, getClass().getClassLoader());
		mapViewBinding = (Binding<NornetorMapView>) linker.requestBinding("fr.nornetor.views.map.NornetorMapView", ReviewCreationFragment.class, getClass().getClassLoader());
		reviewClientBinding = (Binding<ReviewClient>) linker.requestBinding("fr.nornetor.core.reports.webservices.ReviewClient", ReviewCreationFragment.class, getClass().getClassLoader());
		// The supertype is requested by its members key with mustHaveInjections false and library
		// true. Linking therefore succeeds even if BaseFragment declares no injected fields.
		baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFragment", ReviewCreationFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to get dependencies at compile time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set and none into the provision set, because the
		// fragment is built with its no-argument constructor.
		injectMembersBindings.add(imageLoaderBinding);
		injectMembersBindings.add(analyticsBinding);
		injectMembersBindings.add(mapViewBinding);
		injectMembersBindings.add(reviewClientBinding);
		injectMembersBindings.add(baseFragmentBinding);
	}

	/**
	 * Returns a fully-injected instance of {@link ReviewCreationFragment}.
	 *
	 * @return a fully-injected instance of {@link ReviewCreationFragment}.
	 */
	@Override
	public ReviewCreationFragment get() {
		ReviewCreationFragment result = new ReviewCreationFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
	 * as well as any supertype fields.
	 *
	 * @param object the instance to inject members into.
	 */
	@Override
	public void injectMembers(ReviewCreationFragment object) {
		// The fragment's own fields are set before the supertype's members are injected.
		object.imageLoader = imageLoaderBinding.get();
		object.analytics = analyticsBinding.get();
		object.mapView = mapViewBinding.get();
		object.reviewClient = reviewClientBinding.get();
		baseFragmentBinding.injectMembers(object);
	}
}
