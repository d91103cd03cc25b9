package fr.nornetor.views.itinerary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

/**
 * A {@link dagger.internal.Binding binding} implementation which injects the
 * linked class' members.
 */
public final class ItinerarySelectorAddressesPageView$$InjectAdapter extends Binding<ItinerarySelectorAddressesPageView> implements MembersInjector<ItinerarySelectorAddressesPageView> {
    private Binding<AccountManager> accountManagerBinding;
    private Binding<ItineraryCalculatorClient> itineraryCalculatorBinding;
    private Binding<Analytics> analyticsBinding;
    private Binding<GeoLocationManager> geoLocationManagerBinding;
    private Binding<SavedItineraryRepository> savedItineraryRepositoryBinding;
    private Binding<ItineraryRequestHistoryRepository> itineraryRequestHistoryRepositoryBinding;
    private Binding<BaseRelativeLayout> baseRelativeLayoutBinding;


    public ItinerarySelectorAddressesPageView$$InjectAdapter() {
        // The provide key is null, so the graph never constructs this view; it only fills the
        // fields of an instance created elsewhere. For that reason, this adapter has no get().
        super(null, "members/fr.nornetor.views.itinerary.ItinerarySelectorAddressesPageView", NOT_SINGLETON, ItinerarySelectorAddressesPageView.class);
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
        // Each key is a fully qualified type name and must match the key under which that type is
        // provided. Renaming or moving the type breaks linking.
        accountManagerBinding = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        itineraryCalculatorBinding = (Binding<ItineraryCalculatorClient>) linker.requestBinding("fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        analyticsBinding = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        geoLocationManagerBinding = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        savedItineraryRepositoryBinding = (Binding<SavedItineraryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.SavedItineraryRepository", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        itineraryRequestHistoryRepositoryBinding = (Binding<ItineraryRequestHistoryRepository>) linker.requestBinding("fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader());
        // The members/ prefix requests BaseRelativeLayout's field injector. The trailing flags let
        // it resolve even if that class has no injectable fields of its own.
        baseRelativeLayoutBinding = (Binding<BaseRelativeLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseRelativeLayout", ItinerarySelectorAddressesPageView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Fills given sets with dependencies that will need to be resolved along with this binding.
     * This binding's dependencies will then be injected in order when calling
     * {@link #injectMembers(ItinerarySelectorAddressesPageView)}.
     *
     * @param getBindings           the {@link java.util.Set} for dependencies requested by object graph resolution.
     * @param injectMembersBindings the {@link java.util.Set} for required members injection
     *                              bindings called during injection phase.
     */
    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
        // All bindings are needed only when fields are filled. getBindings stays empty because
        // nothing is constructor-injected.
        injectMembersBindings.add(accountManagerBinding);
        injectMembersBindings.add(itineraryCalculatorBinding);
        injectMembersBindings.add(analyticsBinding);
        injectMembersBindings.add(geoLocationManagerBinding);
        injectMembersBindings.add(savedItineraryRepositoryBinding);
        injectMembersBindings.add(itineraryRequestHistoryRepositoryBinding);
        injectMembersBindings.add(baseRelativeLayoutBinding);
    }

    /**
     * Sets the injectable members on provided {@code object} instance.
     *
     * @param object the object to inject members on.
     */
    @Override
    public void injectMembers(ItinerarySelectorAddressesPageView object) {
        // Assigns the view's protected fields directly, which works only while this adapter stays
        // in the same package as the view.
        object.accountManager = accountManagerBinding.get();
        object.itineraryCalculator = itineraryCalculatorBinding.get();
        object.analytics = analyticsBinding.get();
        object.geoLocationManager = geoLocationManagerBinding.get();
        object.savedItineraryRepository = savedItineraryRepositoryBinding.get();
        object.itineraryRequestHistoryRepository = itineraryRequestHistoryRepositoryBinding.get();
        // Superclass fields are filled after this class's own fields. Without this call they would
        // stay null.
        baseRelativeLayoutBinding.injectMembers(object);
    }

}
