/*
 * Dagger binding that fills MapMainSlidingItineraryView's analytics and geoLocationManager fields
 * and then runs BaseFrameLayout's own member injection on the same object. attach looks up the
 * three bindings from the linker by key string, and getDependencies reports them. injectMembers
 * reads them, so attach must have run before any injection.
 */
package fr.nornetor.views.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.Set;

public final class MapMainSlidingItineraryView$$InjectAdapter extends Binding<MapMainSlidingItineraryView>
        implements MembersInjector<MapMainSlidingItineraryView> {
    private Binding<Analytics> analytics;
    private Binding<GeoLocationManager> geoLocationManager;
    private Binding<BaseFrameLayout> supertype;

    public MapMainSlidingItineraryView$$InjectAdapter() {
        // The null provide key means this binding can only inject members of an existing view and
        // cannot construct one.
        super(null,
                "members/fr.nornetor.views.map.MapMainSlidingItineraryView", false,
                MapMainSlidingItineraryView.class);
    }

    @Override
    public void attach(Linker linker) {
        analytics = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics",
                MapMainSlidingItineraryView.class, getClass().getClassLoader());
        geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager",
                MapMainSlidingItineraryView.class, getClass().getClassLoader());
        // The members/ prefix asks for BaseFrameLayout's field injector rather than a way to build
        // a BaseFrameLayout.
        supertype = (Binding<BaseFrameLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFrameLayout",
                MapMainSlidingItineraryView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are member-injection dependencies, and none is a get dependency, because this
        // binding never constructs anything.
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(geoLocationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MapMainSlidingItineraryView object) {
        object.analytics = analytics.get();
        object.geoLocationManager = geoLocationManager.get();
        // The supertype runs after this class's two fields, so BaseFrameLayout's injected fields
        // are filled on the same object in a second step.
        supertype.injectMembers(object);
    }

}
