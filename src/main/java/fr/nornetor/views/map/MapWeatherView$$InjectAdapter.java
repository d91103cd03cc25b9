package fr.nornetor.views.map;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.nornetor.injects.base.BaseFrameLayout;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<MapWeatherView>} implementation
 * which uses Dagger to inject instances.
 */
public final class MapWeatherView$$InjectAdapter extends Binding<MapWeatherView> implements MembersInjector<MapWeatherView> {
  private Binding<Picasso> picassoBinding;
  private Binding<OkHttpClient> okHttpClientBinding;
  private Binding<BaseFrameLayout> baseFrameLayoutBinding;

  public MapWeatherView$$InjectAdapter() {
    // The provide key is null, so this binding only fills fields of an existing view and never
    // constructs one.
    super(null, "members/fr.nornetor.views.map.MapWeatherView", false, fr.nornetor.views.map.MapWeatherView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", fr.nornetor.views.map.MapWeatherView.class, getClass().getClassLoader());
    okHttpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", fr.nornetor.views.map.MapWeatherView.class, getClass().getClassLoader());
    // The superclass binding is optional and flagged as library, so linking does not fail when
    // BaseFrameLayout has nothing to inject.
    baseFrameLayoutBinding = (Binding<BaseFrameLayout>) linker.requestBinding("members/fr.nornetor.injects.base.BaseFrameLayout", fr.nornetor.views.map.MapWeatherView.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members injections; none of them is needed to construct the view.
    injectMembersBindings.add(picassoBinding);
    injectMembersBindings.add(okHttpClientBinding);
    injectMembersBindings.add(baseFrameLayoutBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any superclass fields annotated with
   * {@code @Inject}.
   */
  @Override
  public void injectMembers(MapWeatherView object) {
    object.imageLoader = picassoBinding.get();
    object.client = okHttpClientBinding.get();
    // This class's own fields are filled first, then the superclass fields on the same object.
    baseFrameLayoutBinding.injectMembers(object);
  }
}
