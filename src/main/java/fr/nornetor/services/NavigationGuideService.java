/*
 * Lives on the bus for the whole time the service exists. Location fixes and navigation command
 * events arrive through the subscribed methods, which move and query the guide manager. postState
 * then hands each resulting state to the feedback manager and to the bus. The static instance lets
 * start and isStarted tell whether a service already exists without binding. A recalculation is
 * guarded by the recalculating flag, which stays set until the calculator fails or finds nothing,
 * or until its StartNavigationEvent comes back through this service's own onStartNavigation.
 */
package fr.nornetor.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.navigation.NavigationFeedBackManager;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionEvent;
import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationRecalculatingEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.core.navigation.events.OnNavigationStoppedEvent;
import fr.nornetor.core.navigation.events.PauseNavigationEvent;
import fr.nornetor.core.navigation.events.RecalculateNavigationEvent;
import fr.nornetor.core.navigation.events.ResumeNavigationEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.core.navigation.events.StopNavigationEvent;
import fr.nornetor.core.utils.Notifications;
import fr.nornetor.injects.base.BaseService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The guidance running while navigating: each location fix moves the guide along the itinerary
 * and the new state is posted and given to the feedback managers. It pauses, resumes, recalculates
 * (asked, or on its own when the user leaves the route), goes on with the next section and stops
 * on the bus events asking for it.
 */
public class NavigationGuideService extends BaseService {

    /**
     * Set in onCreate and cleared when navigation stops.
     */
    private static NavigationGuideService instance;

    /**
     * BaseService.onCreate injects these, so they can be used right after super.onCreate.
     */
    @Inject protected NavigationGuideManager navigationGuideManager;
    @Inject protected NavigationFeedBackManager navigationFeedBackManager;
    @Inject protected GeoLocationManager geoLocationManager;
    @Inject protected ItineraryCalculatorClient itineraryCalculatorClient;

    /**
     * True from a recalculation request until its answer, so leaving the route asks only once.
     */
    protected boolean recalculating = false;

    public static void start(Context context) {
        if (instance == null) {
            Logs.info(NavigationGuideService.class, "start");
            // The intent is started from the application context, so it is not tied to the calling
            // activity or view.
            NavigationGuideService_.intent(context.getApplicationContext()).start();
        } else {
            Logs.warn(NavigationGuideService.class, "already started");
        }
    }

    public static boolean isStarted() {
        return instance != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.info(this, "init");
        // Recorded after super.onCreate, so isStarted turns true only once injection and bus
        // registration are done.
        instance = this;
        // Tracking is started only when not already running. Stopping navigation later only drops
        // high accuracy and does not stop tracking.
        if (!geoLocationManager.isTracking()) {
            geoLocationManager.startTracking();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared only while it still points at this object, so an instance recorded by a newer
        // service is not erased.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onLocationChanged(LocationUpdatedEvent event) {
        // Fixes without a point, or fixes arriving while navigation is not running (paused, for
        // example), are dropped, so the guide does not move.
        if (event.geoPoint != null && navigationGuideManager.isNavigationRunning()) {
            navigationGuideManager.updateLocation(event.geoPoint);
            postState(navigationGuideManager.getCurrentState());
        }
    }

    /**
     * A state too far from the route is posted apart and leads to a recalculation.
     */
    protected void postState(NavigationState state) {
        if (state == null) {
            return;
        }
        // The feedback manager sees every state, too-far ones included, before anything is posted.
        navigationFeedBackManager.updateNavigation(state);
        if (state.isTooFar) {
            bus.post(new NavigationStateTooFarEvent(state));
            // Each too-far fix calls recalculate, but the recalculating flag lets only the first
            // of them send a request.
            recalculate();
        } else {
            bus.post(new NavigationStateUpdatedEvent(state));
        }
    }

    @Subscribe
    public void onStartNavigation(StartNavigationEvent event) {
        // This event comes either from the user or from recalculate's success. Either way the
        // pending recalculation is over, so the next too-far state may ask again.
        recalculating = false;
    }

    @Subscribe
    public void onPauseNavigation(PauseNavigationEvent event) {
        // Pausing is accepted only while running and resuming only while started, so repeated
        // events post no duplicate notices.
        if (navigationGuideManager.isNavigationRunning()) {
            navigationGuideManager.pauseNavigation();
            bus.post(new OnNavigationPausedEvent());
        }
    }

    @Subscribe
    public void onResumeNavigation(ResumeNavigationEvent event) {
        if (navigationGuideManager.isNavigationStarted()) {
            navigationGuideManager.resumeNavigation();
            bus.post(new OnNavigationResumedEvent());
            // After a resume the guide is moved to the last known position at once, instead of
            // waiting for the next fix.
            GeoAddress current = geoLocationManager.getCurrentLocationAsGeoAddress();
            if (current != null) {
                navigationGuideManager.updateLocation(current.toGeoPoint());
                postState(navigationGuideManager.getCurrentState());
            }
        }
    }

    @Subscribe
    public void onRecalculateNavigation(RecalculateNavigationEvent event) {
        recalculate();
    }

    /**
     * Asks for a new itinerary from the current position to the remaining waypoints, with the same
     * transport modes and bike settings; the first one found restarts the guidance.
     */
    protected void recalculate() {
        final Itinerary itinerary = navigationGuideManager.getCurrentItinerary();
        GeoAddress current = geoLocationManager.getCurrentLocationAsGeoAddress();
        // Any missing input, or a request already in flight, returns before the flag is set, so
        // nothing has to be undone.
        if (recalculating || itinerary == null || current == null || itinerary.waypoints == null || itinerary.waypoints.isEmpty()) {
            return;
        }
        recalculating = true;
        navigationFeedBackManager.recalculating();
        bus.post(new OnNavigationRecalculatingEvent());

        // Copied so that replacing the start does not change the current itinerary's own list.
        List<GeoAddress> waypoints = new ArrayList<>(itinerary.waypoints);
        // The first waypoint becomes the current position: waypoints [A, B, C] with the rider at P
        // give [P, B, C].
        waypoints.set(0, current);
        ItineraryRequest.Builder builder = new ItineraryRequest.Builder()
                .geoAddresses(waypoints)
                .transportModes(itinerary.getTransportModes())
                .averageSpeed(itinerary.getBikeAverageSpeed())
                .bikeType(itinerary.getBikeType())
                .profile(itinerary.getBikeProfile());
        itineraryCalculatorClient.calculateItinerary(builder.build(), new NornetorCallback<List<Itinerary>>() {
            @Override
            public void onSuccess(List<Itinerary> itineraries) {
                // A result that arrives after navigation has stopped is dropped. Only the first
                // itinerary is used, and the flag stays set until onStartNavigation receives the
                // posted event.
                if (navigationGuideManager.isNavigationStarted() && itineraries != null && !itineraries.isEmpty()) {
                    bus.post(new StartNavigationEvent(itineraries.get(0), true));
                } else {
                    // There is nothing to restart, so the flag is cleared and the next too-far
                    // state may try again.
                    recalculating = false;
                }
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.warn(NavigationGuideService.this, "recalculation failed");
                recalculating = false;
            }
        });
    }

    @Subscribe
    public void onContinueNavigationUsingNextSection(ContinueNavigationUsingNextSectionEvent event) {
        // The notification offering the next section is removed before the guide switches
        // sections.
        Notifications.cancelContinueNavigationUsingNextSection(context);
        navigationGuideManager.startNextSection();
        GeoAddress current = geoLocationManager.getCurrentLocationAsGeoAddress();
        // This is checked after startNextSection, since only a running guide is moved to the
        // current position and posted.
        if (current != null && navigationGuideManager.isNavigationRunning()) {
            navigationGuideManager.updateLocation(current.toGeoPoint());
            postState(navigationGuideManager.getCurrentState());
        }
    }

    @Subscribe
    public void onStopNavigation(StopNavigationEvent event) {
        Logs.info(this, "stop");
        navigationGuideManager.stopNavigation();
        navigationGuideManager.setAsCalculating(false);
        navigationFeedBackManager.stopNavigation();
        // High accuracy stays on while the live stats service is started.
        if (!UserActivityLiveStatsService.isStarted()) {
            geoLocationManager.disableHighAccuracy();
        }
        // Cleared before stopSelf, so start can launch a new service even before onDestroy runs,
        // and onDestroy's own check then leaves that newer instance in place.
        instance = null;
        bus.post(new OnNavigationStoppedEvent());
        stopSelf();
    }
}
