package fr.nornetor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseApplication;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection bindings for {@link App}.
 */
public final class App$$InjectAdapter extends Binding<App> implements MembersInjector<App>, Provider<App> {
  private Binding<Analytics> analytics;
  private Binding<GeoLocationManager> locationManager;
  private Binding<AccountManager> accountManager;
  private Binding<BaseApplication> supertype;

  public App$$InjectAdapter() {
    // Registers both the provision key and the members key. The false flag makes this binding not
    // a singleton, so every get() builds a new App.
    super("fr.nornetor.App", "members/fr.nornetor.App", false, App.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("fr.nornetor.core.utils.Analytics", App.class, getClass().getClassLoader());
    locationManager = (Binding<GeoLocationManager>) linker.requestBinding("fr.nornetor.core.geolocation.GeoLocationManager", App.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("fr.nornetor.core.account.AccountManager", App.class, getClass().getClassLoader());
    // Requested by its members key so BaseApplication's own @Inject fields are filled too. The
    // trailing flags let the supertype have no injections at all.
    supertype = (Binding<BaseApplication>) linker.requestBinding("members/fr.nornetor.injects.base.BaseApplication", App.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Registers any bindings/providers that are depended upon by the constructor
   * or any members/methods with {@code @Inject} annotations.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // App has no constructor dependencies, so everything goes into the members set and getBindings
    // stays untouched.
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code App}.
   */
  @Override public App get() {
    App result = new App();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated members of {@code App}.
   */
  @Override public void injectMembers(App object) {
    // App's own fields are assigned before the superclass members are injected.
    object.analytics = analytics.get();
    object.locationManager = locationManager.get();
    object.accountManager = accountManager.get();
    supertype.injectMembers(object);
  }
}
