/*
 * Plugs MapModule into a Dagger object graph: newModule builds the module, and getBindings
 * registers eight provider bindings, each keyed by the fully qualified name of the type it
 * supplies. Every nested adapter keeps the module instance it was given, and its get calls the
 * matching provider method. All bindings registered in one getBindings call therefore share one
 * module and its static context. Because newModule runs the MapModule constructor,
 * MapModule.setContext must be called before the graph creates this module.
 */
package fr.nornetor.injects.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger adapter registering the bindings provided by {@link MapModule}.
 */
public final class MapModule$$ModuleAdapter extends ModuleAdapter<MapModule> {
  /**
   * Empty, so the module adds no classes whose members it injects.
   */
  private static final String[] INJECTS = {
  };

  /**
   * No class receives static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * No other modules are included; every dependency of these bindings is built by direct calls
   * inside MapModule rather than through the graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public MapModule$$ModuleAdapter() {
    // The flags mirror @Module(library = true) on MapModule. The bindings override nothing, and
    // the module counts as complete because none of its provider methods takes parameters the
    // graph would have to supply.
    super(MapModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Called by the graph to obtain the module, which runs the Preconditions check, so it throws
   * NullPointerException when no context has been set.
   */
  @Override public MapModule newModule() {
    return new MapModule();
  }

  /**
   * This module's contribute method.
   *
   * @see fr.nornetor.injects.modules.MapModule#provideMapView()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationMapView()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationGuideManager()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationNotificationManager()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationVoiceGuideManager()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationVibrationManager()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationPopupManager()
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationFeedBackManager()
   **/
  @Override public void getBindings(BindingsGroup map, MapModule module) {
    // Each contributed binding wraps the module argument passed in here, so all eight adapters
    // share that one MapModule instance.
    map.contributeProvidesBinding("fr.nornetor.views.map.NornetorMapView", new ProvideMapViewProvidesAdapter(module));
    map.contributeProvidesBinding("fr.nornetor.views.map.NornetorNavigationMapView", new ProvideNavigationMapViewProvidesAdapter(module));
    // Keys are matched as strings against what other adapters request from the Linker.
    // ActivityRecognitionService's inject adapter requests exactly this NavigationGuideManager key
    // to fill its navigationGuideManager field.
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationGuideManager", new ProvideNavigationGuideManagerProvidesAdapter(module));
    // The key is the NavigationNotificationFeedBackManager type the method returns, not its method
    // name; the voice, vibration and popup bindings below follow the same rule.
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationNotificationFeedBackManager", new ProvideNavigationNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationVoiceFeedBackManager", new ProvideNavigationVoiceGuideManagerProvidesAdapter(module));
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationVibrationFeedBackManager", new ProvideNavigationVibrationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationPopupFeedBackManager", new ProvideNavigationPopupManagerProvidesAdapter(module));
    // provideNavigationFeedBackManager calls the four feed-back providers itself, so this binding
    // does not go through the four bindings above.
    map.contributeProvidesBinding("fr.nornetor.core.navigation.NavigationFeedBackManager", new ProvideNavigationFeedBackManagerProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationFeedBackManager()
   **/
  public static final class ProvideNavigationFeedBackManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationFeedBackManager> implements Provider<fr.nornetor.core.navigation.NavigationFeedBackManager> {
    /**
     * The module whose provider method get delegates to; it is fixed at construction.
     */
    private final MapModule module;

    public ProvideNavigationFeedBackManagerProvidesAdapter(MapModule module) {
      // The arguments are the key this binding answers to, its scope, and the module class and
      // method it stands for. NOT_SINGLETON means the graph calls get on every request, so each
      // injection re-enters provideNavigationFeedBackManager.
      super("fr.nornetor.core.navigation.NavigationFeedBackManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationFeedBackManager");
      this.module = module;
      // Marks the binding as coming from a library module, matching the library flag passed by the
      // module adapter's constructor.
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationFeedBackManager get() {
      // Nothing is cached here; each call returns whatever the module's getInstance-based provider
      // hands back.
      return module.provideNavigationFeedBackManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationPopupManager()
   **/
  public static final class ProvideNavigationPopupManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationPopupFeedBackManager> implements Provider<fr.nornetor.core.navigation.NavigationPopupFeedBackManager> {
    private final MapModule module;

    public ProvideNavigationPopupManagerProvidesAdapter(MapModule module) {
      // Unscoped like the other feed-back bindings, so every lookup re-enters
      // provideNavigationPopupManager.
      super("fr.nornetor.core.navigation.NavigationPopupFeedBackManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationPopupManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationPopupFeedBackManager get() {
      return module.provideNavigationPopupManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationVibrationManager()
   **/
  public static final class ProvideNavigationVibrationManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationVibrationFeedBackManager> implements Provider<fr.nornetor.core.navigation.NavigationVibrationFeedBackManager> {
    private final MapModule module;

    public ProvideNavigationVibrationManagerProvidesAdapter(MapModule module) {
      super("fr.nornetor.core.navigation.NavigationVibrationFeedBackManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationVibrationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationVibrationFeedBackManager get() {
      return module.provideNavigationVibrationManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationVoiceGuideManager()
   **/
  public static final class ProvideNavigationVoiceGuideManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationVoiceFeedBackManager> implements Provider<fr.nornetor.core.navigation.NavigationVoiceFeedBackManager> {
    private final MapModule module;

    public ProvideNavigationVoiceGuideManagerProvidesAdapter(MapModule module) {
      // The key is NavigationVoiceFeedBackManager even though the method is named
      // provideNavigationVoiceGuideManager.
      super("fr.nornetor.core.navigation.NavigationVoiceFeedBackManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationVoiceGuideManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationVoiceFeedBackManager get() {
      return module.provideNavigationVoiceGuideManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationNotificationManager()
   **/
  public static final class ProvideNavigationNotificationManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationNotificationFeedBackManager> implements Provider<fr.nornetor.core.navigation.NavigationNotificationFeedBackManager> {
    private final MapModule module;

    public ProvideNavigationNotificationManagerProvidesAdapter(MapModule module) {
      super("fr.nornetor.core.navigation.NavigationNotificationFeedBackManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationNotificationFeedBackManager get() {
      return module.provideNavigationNotificationManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationGuideManager()
   **/
  public static final class ProvideNavigationGuideManagerProvidesAdapter extends ProvidesBinding<fr.nornetor.core.navigation.NavigationGuideManager> implements Provider<fr.nornetor.core.navigation.NavigationGuideManager> {
    private final MapModule module;

    public ProvideNavigationGuideManagerProvidesAdapter(MapModule module) {
      // Unscoped, so every service injection asks the module again, and the module in turn calls
      // SectionNavigationGuideManager.getInstance.
      super("fr.nornetor.core.navigation.NavigationGuideManager", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationGuideManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.core.navigation.NavigationGuideManager get() {
      return module.provideNavigationGuideManager();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideNavigationMapView()
   **/
  public static final class ProvideNavigationMapViewProvidesAdapter extends ProvidesBinding<fr.nornetor.views.map.NornetorNavigationMapView> implements Provider<fr.nornetor.views.map.NornetorNavigationMapView> {
    private final MapModule module;

    public ProvideNavigationMapViewProvidesAdapter(MapModule module) {
      // IS_SINGLETON is the only singleton scope in this adapter, matching @Singleton on
      // provideNavigationMapView. The graph keeps the first VtmNavigationMapView it gets and hands
      // that one out for later requests.
      super("fr.nornetor.views.map.NornetorNavigationMapView", IS_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideNavigationMapView");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.views.map.NornetorNavigationMapView get() {
      return module.provideNavigationMapView();
    }
  }

  /**
   * A {@code dagger.internal.Binding} implementation.
   *
   * @see fr.nornetor.injects.modules.MapModule
   * @see fr.nornetor.injects.modules.MapModule#provideMapView()
   **/
  public static final class ProvideMapViewProvidesAdapter extends ProvidesBinding<fr.nornetor.views.map.NornetorMapView> implements Provider<fr.nornetor.views.map.NornetorMapView> {
    private final MapModule module;

    public ProvideMapViewProvidesAdapter(MapModule module) {
      // Unscoped, so each NornetorMapView injection builds a fresh OsmdroidMapView from the
      // module's static context.
      super("fr.nornetor.views.map.NornetorMapView", NOT_SINGLETON, "fr.nornetor.injects.modules.MapModule", "provideMapView");
      this.module = module;
      setLibrary(true);
    }

    @Override public fr.nornetor.views.map.NornetorMapView get() {
      return module.provideMapView();
    }
  }
}
