package fr.nornetor.views;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.bikestations.managers.UserBikeStationManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.injects.base.BaseActivity;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.injects.modules.MainModule;
import fr.nornetor.services.NavigationGuideService;
import fr.nornetor.services.UserActivityLiveStatsService;
import fr.nornetor.views.common.ActionBarOverlayed;
import fr.nornetor.views.common.Iconable;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.common.events.RequestPermissionEvent;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.events.ShowActionBarEvent;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.map.MapMainFragment;
import fr.nornetor.views.map.MapMainFragment_;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;
import fr.nornetor.views.menu.Menu;
import fr.nornetor.widgets.BikeStationWidgetProvider;

import javax.inject.Inject;

/**
 * Main shell: the map screen as root, the screens opened over it on bus requests, the action bar
 * and the slide-out menu. Every screen but the root is on the back stack under its class name.
 */
public class MainActivity extends BaseActivity {

    protected DrawerLayout layDrawer;
    protected Toolbar toolbar;
    protected ViewGroup layContent;
    protected Menu menu;
    protected ActionBarDrawerToggle drawerToggle;
    @Inject
    protected UserPlaceManager userPlaceManager;
    @Inject
    protected UserBikeStationManager userBikeStationManager;
    @Inject
    protected SavedItineraryManager savedItineraryManager;

    /** The tag of the map, the root screen. */
    private static final String MAP = "map";

    public void init() {
        setSupportActionBar(toolbar);
        // The toggle keeps the toolbar's icon as the up arrow shown over the screens pushed on the map.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        drawerToggle = new ActionBarDrawerToggle(this, layDrawer, toolbar, R.string.app_name, R.string.app_name);
        layDrawer.addDrawerListener(drawerToggle);
        // Over the root the toolbar button opens the menu; over any other screen it goes back.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshActionBar();
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.main_lay_content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_lay_content, MapMainFragment_.builder().build(), MAP).commitNow();
        }
        // A station tapped in the bike-station widget opens as a tap in the stations list does.
        final String stationId = getIntent().getStringExtra(BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID);
        if (stationId != null) {
            layContent.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(new OnBikeStationSelectedEvent(stationId));
                }
            });
        }
        refreshActionBar();
        IncentiveUtils.doLaunch(this, analytics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        menu.onResume();
        // The map follows the user's position: tracking starts here unless a service already runs it.
        GeoLocationManager geoLocationManager = MainModule.provideGeoLocationManager(this);
        if (!geoLocationManager.isTracking()) {
            geoLocationManager.startTracking();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking stops with the screen, unless the live stats or the navigation still use it.
        if (!UserActivityLiveStatsService.isStarted() && !NavigationGuideService.isStarted()) {
            MainModule.provideGeoLocationManager(this).stopTracking();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_lay_content);
    }

    /**
     * Title, icon, menu button and overlay follow the screen on top.
     */
    public void refreshActionBar() {
        Fragment fragment = getCurrentFragment();
        boolean isRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
        drawerToggle.setDrawerIndicatorEnabled(isRoot);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layDrawer.setDrawerLockMode(isRoot ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.syncState();
        // The map beneath other screens shows no menu items, and takes what changed meanwhile when uncovered.
        Fragment map = getSupportFragmentManager().findFragmentByTag(MAP);
        map.setMenuVisibility(isRoot);
        if (isRoot && map.isResumed()) {
            map.onPause();
            map.onResume();
        }
        toolbar.setTitle(fragment instanceof Titlable ? ((Titlable) fragment).getTitle() : getString(R.string.app_name));
        if (fragment instanceof Iconable) {
            toolbar.setLogo(((Iconable) fragment).getIcon());
        } else {
            toolbar.setLogo(null);
        }
        // An overlayed screen is drawn under the action bar, the others below it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layContent.getLayoutParams();
        params.topMargin = fragment instanceof ActionBarOverlayed ? 0 : toolbar.getLayoutParams().height;
        layContent.setLayoutParams(params);
    }

    protected void pushFragment(Fragment fragment) {
        Logs.info(this, fragment.getClass().getSimpleName());
        layDrawer.closeDrawer(GravityCompat.START);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_lay_content, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    protected void popToRoot() {
        layDrawer.closeDrawer(GravityCompat.START);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Subscribe
    public void showFragment(ShowFragmentEvent event) {
        pushFragment(event.fragment);
    }

    @Subscribe
    public void showRootFragment(ShowRootFragmentEvent event) {
        popToRoot();
    }

    @Subscribe
    public void showRootPlusFragment(ShowRootPlusFragmentEvent event) {
        popToRoot();
        pushFragment(event.fragment);
    }

    @Subscribe
    public void popFragment(PopFragmentEvent event) {
        if (event.fragmentClass == null) {
            getSupportFragmentManager().popBackStack();
        } else {
            getSupportFragmentManager().popBackStack(event.fragmentClass.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Subscribe
    public void showActionBar(ShowActionBarEvent event) {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Callers pass null: nothing is read from the argument.
     */
    public void hideActionBar(Object event) {
        toolbar.setVisibility(View.GONE);
    }

    public void setActionBarAlpha(float alpha) {
        toolbar.setAlpha(alpha);
    }

    /**
     * The signed-in user's places, favourite stations and saved itineraries follow the account, loaded as the
     * splash does; the map then shows the places.
     */
    @Subscribe
    public void onAccountUpdated(UserAccountUpdatedEvent event) {
        userBikeStationManager.load(new UserBikeStationManager.UserBikeStationManagerListener() {
            @Override
            public void onUserBikeStationsLoaded() {
            }
        });
        savedItineraryManager.load(new SavedItineraryManager.SavedItineraryManagerListener() {
            @Override
            public void onSavedItineraryLoaded() {
            }
        });
        userPlaceManager.load(new UserPlaceManager.UserPlaceManagerListener() {
            @Override
            public void onUserPlacesLoaded() {
                // The answer may come after the screen has closed.
                MapMainFragment map = (MapMainFragment) getSupportFragmentManager().findFragmentByTag(MAP);
                if (map != null) {
                    map.clearUserPlaces();
                    map.refresh();
                }
            }
        });
    }

    /**
     * Posted by a location manager that lacks a permission.
     */
    @Subscribe
    public void requestPermission(RequestPermissionEvent event) {
        ActivityCompat.requestPermissions(this, new String[]{event.permission}, 0);
    }

    /**
     * The back key closes the menu first. Otherwise the screen on top may use it (BaseFragment's
     * hook), then the screen is popped, and over the root the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (layDrawer.isDrawerOpen(GravityCompat.START)) {
            layDrawer.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
