package fr.nornetor.services;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.injects.base.BaseService;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects {@link ActivityRecognitionService} instances.
 */
public final class ActivityRecognitionService$$InjectAdapter extends Binding<ActivityRecognitionService> implements MembersInjector<ActivityRecognitionService>, Provider<ActivityRecognitionService> {
  private Binding<NavigationGuideManager> navigationGuideManager;
  private Binding<BaseService> supertype;

  public ActivityRecognitionService$$InjectAdapter() {
    // The plain key serves get(), and the "members/" key serves members injection of an existing
    // instance.
    super("fr.nornetor.services.ActivityRecognitionService", "members/fr.nornetor.services.ActivityRecognitionService", NOT_SINGLETON, ActivityRecognitionService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key must equal the one MapModule$$ModuleAdapter contributes for NavigationGuideManager.
    navigationGuideManager = (Binding<NavigationGuideManager>) linker.requestBinding("fr.nornetor.core.navigation.NavigationGuideManager", ActivityRecognitionService.class, getClass().getClassLoader());
    // Requests members injection for BaseService so the superclass fields are filled as well.
    supertype = (Binding<BaseService>) linker.requestBinding("members/fr.nornetor.injects.base.BaseService", ActivityRecognitionService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigationGuideManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, member-injected instance of {@code fr.nornetor.services.ActivityRecognitionService}.
   *
   * @see fr.nornetor.services.ActivityRecognitionService
   **/
  @Override public ActivityRecognitionService get() {
    // Builds the base class, not ActivityRecognitionService_, so this path lacks the delayed stop.
    ActivityRecognitionService result = new ActivityRecognitionService();
    injectMembers(result);
    return result;
  }

  /**
   * Resolve and inject dependencies for the argument object.
   */
  @Override public void injectMembers(ActivityRecognitionService object) {
    // The own field is set before the superclass members are injected.
    object.navigationGuideManager = navigationGuideManager.get();
    supertype.injectMembers(object);
  }

}
