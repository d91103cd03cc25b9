package fr.nornetor.views.itinerary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding binding} implementation which injects the
 * linked class' members.
 */
public final class ItineraryFragment$$InjectAdapter extends Binding<ItineraryFragment> implements MembersInjector<ItineraryFragment>, Provider<ItineraryFragment> {
    private Binding<Analytics> analyticsBinding;
    private Binding<BaseFragment> baseFragmentBinding;


    /**
     * The first key lets the graph construct this fragment through get(). The second is its
     * members-injection key. With NOT_SINGLETON, each get() returns a new fragment.
     */
    public ItineraryFragment$$InjectAdapter() {
        super("fr.nornetor.views.itinerary.ItineraryFragment", "members/fr.nornetor.views.itinerary.ItineraryFragment", NOT_SINGLETON, ItineraryFragment.class);
    }

    /**
     * Attaches given linker to bindings for members marked for injection and for the linked class'
     * super class bindings, so they can be used to fulfill this binding's dependencies.
     *
     * @param linker the binding linker used to attach the bindings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key is the fully qualified type name. It must match the key under which Analytics is
        // provided, or linking fails.
        analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ItineraryFragment.class, getClass().getClassLoader());
        // The members/ prefix requests BaseFragment's field injector, not an instance. The
        // trailing flags let that binding resolve even if BaseFragment has no injectable fields of
        // its own.
        baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFragment", ItineraryFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Fills given sets with dependencies that will need to be resolved along with this binding.
     * This binding's dependencies will then be injected in order when calling one of the following methods:
     * {@link #injectMembers(ItineraryFragment)}, or {@link #get()}.
     *
     * @param getBindings           the {@link java.util.Set} for dependencies requested by object graph resolution.
     * @param injectMembersBindings the {@link java.util.Set} for required members injection
     *                              bindings called during injection phase.
     */
    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
        // Both bindings are needed only when fields are filled, so they go to
        // injectMembersBindings. getBindings stays empty because the constructor takes no
        // arguments.
        injectMembersBindings.add(analyticsBinding);
        injectMembersBindings.add(baseFragmentBinding);
    }

    /**
     * Returns the fully injected instance of the linked class.
     *
     * @return the fully injected instance.
     */
    @Override
    public ItineraryFragment get() {
        final ItineraryFragment result = new ItineraryFragment();
        // The fragment is built with its no-argument constructor, and its fields are filled before
        // it is returned.
        injectMembers(result);
        return result;
    }

    /**
     * Sets the injectable members on provided {@code object} instance.
     *
     * @param object the object to inject members on.
     */
    @Override
    public void injectMembers(ItineraryFragment object) {
        object.analytics = analyticsBinding.get();
        // Chains to BaseFragment so its injected fields are filled too. Without this call they
        // would stay null.
        baseFragmentBinding.injectMembers(object);
    }

}
