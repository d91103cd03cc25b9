/*
 * Builds and fills UserActivityLiveStatsService objects for the Dagger object graph. attach
 * resolves bindings by key for the three managers and for BaseService's own members.
 * getDependencies reports those bindings to the linker. get constructs a service and hands it to
 * injectMembers, which sets the three fields and then lets the parent binding fill the inherited
 * ones. attach must run before get or injectMembers, because until then all four binding fields
 * are null.
 */
package fr.nornetor.services;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.injects.base.BaseService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class file for {@link UserActivityLiveStatsService} to inject dependencies.
 */
public final class UserActivityLiveStatsService$$InjectAdapter extends Binding<UserActivityLiveStatsService>
      implements MembersInjector<UserActivityLiveStatsService>, Provider<UserActivityLiveStatsService> {
    private Binding<NavigationGuideManager> navigationGuideManager;
    private Binding<GeoLocationHistoryRepository> geoLocationHistoryRepository;
    private Binding<GeoLocationManager> geoLocationManager;
    private Binding<BaseService> parent;

    public UserActivityLiveStatsService$$InjectAdapter() {
        // Arguments are the provide key, the members key, a not-singleton flag and the owning
        // class; with the flag false, every get() builds a fresh instance.
        super("fr.nornetor.services.UserActivityLiveStatsService", "members/fr.nornetor.services.UserActivityLiveStatsService", false, UserActivityLiveStatsService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        navigationGuideManager = (Binding<NavigationGuideManager>) linker.requestBinding("fr.nornetor.core.navigation.NavigationGuideManager", UserActivityLiveStatsService.class, getClass().getClassLoader());
        geoLocationHistoryRepository = (Binding<GeoLocationHistoryRepository>) linker.requestBinding("fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository", UserActivityLiveStatsService.class, getClass().getClassLoader());
        geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", UserActivityLiveStatsService.class, getClass().getClassLoader());
        // The members/ key asks for the binding that injects BaseService's fields into an object
        // that already exists, rather than one that constructs a BaseService.
        parent = (Binding<BaseService>) linker.requestBinding("members/fr.nornetor.injects.base.BaseService", UserActivityLiveStatsService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four bindings go into the members set and none into the get set, since the
        // constructor takes no arguments and the bindings are used only for field injection.
        injectMembersBindings.add(navigationGuideManager);
        injectMembersBindings.add(geoLocationHistoryRepository);
        injectMembersBindings.add(geoLocationManager);
        injectMembersBindings.add(parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserActivityLiveStatsService get() {
        UserActivityLiveStatsService result = new UserActivityLiveStatsService();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param object an object to inject members into.
     */
    @Override
    public void injectMembers(UserActivityLiveStatsService object) {
        object.navigationGuideManager = navigationGuideManager.get();
        object.geoLocationHistoryRepository = geoLocationHistoryRepository.get();
        object.geoLocationManager = geoLocationManager.get();
        // Superclass fields are filled after this class's own three fields.
        parent.injectMembers(object);
    }
}
