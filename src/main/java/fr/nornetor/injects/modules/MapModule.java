/*
 * Supplies map views and navigation guide and feed-back managers to Dagger, all built from one
 * static Android Context. setContext must run before any MapModule is constructed, because the
 * constructor rejects a null context. The feed-back providers get their objects from getInstance
 * factories, and the combined feed-back manager is built by calling the four single-channel
 * providers directly.
 */
package fr.nornetor.injects.modules;

import android.content.Context;

import com.google.common.base.Preconditions;

import dagger.Module;
import dagger.Provides;

import fr.nornetor.core.navigation.InMemoryNavigationFeedBackManager;
import fr.nornetor.core.navigation.InMemoryNavigationNotificationFeedBackManager;
import fr.nornetor.core.navigation.InMemoryNavigationPopupFeedBackManager;
import fr.nornetor.core.navigation.InMemoryNavigationVibrationFeedBackManager;
import fr.nornetor.core.navigation.InMemoryNavigationVoiceFeedBackManager;
import fr.nornetor.core.navigation.NavigationFeedBackManager;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.NavigationNotificationFeedBackManager;
import fr.nornetor.core.navigation.NavigationPopupFeedBackManager;
import fr.nornetor.core.navigation.NavigationVibrationFeedBackManager;
import fr.nornetor.core.navigation.NavigationVoiceFeedBackManager;
import fr.nornetor.core.navigation.SectionNavigationGuideManager;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.NornetorNavigationMapView;
import fr.nornetor.views.map.osmdroid.OsmdroidMapView;
import fr.nornetor.views.map.vtm.VtmNavigationMapView;

import javax.inject.Singleton;

@Module(library = true)
public class MapModule {

    /**
     * Shared by all MapModule instances; the last value passed to setContext wins, and providers
     * read it at call time.
     */
    private static Context context;

    public static void setContext(Context _context) {
        context = _context;
    }

    public MapModule() {
        // Fails fast with NullPointerException when setContext was not called first.
        Preconditions.checkNotNull(context);
    }

    @Provides
    public NornetorMapView provideMapView() {
        return new OsmdroidMapView(context);
    }

    /**
     * Only the navigation map view is singleton-scoped. Each request for NornetorMapView builds a
     * new OsmdroidMapView.
     */
    @Provides
    @Singleton
    public NornetorNavigationMapView provideNavigationMapView() {
        return new VtmNavigationMapView(context);
    }

    @Provides
    public NavigationGuideManager provideNavigationGuideManager() {
        // The repository comes from a static RepositoryModule call rather than from the graph.
        return SectionNavigationGuideManager.getInstance(context, RepositoryModule.provideGeoLocationHistoryRepository(context));
    }

    @Provides
    public NavigationNotificationFeedBackManager provideNavigationNotificationManager() {
        return InMemoryNavigationNotificationFeedBackManager.getInstance(context);
    }

    @Provides
    public NavigationVoiceFeedBackManager provideNavigationVoiceGuideManager() {
        return InMemoryNavigationVoiceFeedBackManager.getInstance(context, MainModule.provideSpeecher(context));
    }


    @Provides
    public NavigationVibrationFeedBackManager provideNavigationVibrationManager() {
        return InMemoryNavigationVibrationFeedBackManager.getInstance(context);
    }

    @Provides
    public NavigationPopupFeedBackManager provideNavigationPopupManager() {
        return InMemoryNavigationPopupFeedBackManager.getInstance(context, MainModule.provideBus(context));
    }

    @Provides
    public NavigationFeedBackManager provideNavigationFeedBackManager() {
        // Calls the sibling providers directly instead of taking them as parameters, so each call
        // fetches the four sub-managers again.
        return InMemoryNavigationFeedBackManager.getInstance(context,
                provideNavigationNotificationManager(),
                provideNavigationVoiceGuideManager(), provideNavigationVibrationManager(), provideNavigationPopupManager()
        );
    }

}
