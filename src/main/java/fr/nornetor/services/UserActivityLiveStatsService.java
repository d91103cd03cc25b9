/*
 * Runs a sticky Android service that records a ride and shows live statistics while it lasts. The
 * static start, isStarted and stop methods use the static instance as the running flag. onCreate
 * turns on tracking, high accuracy and history recording. Each location event from the bus
 * recomputes stats from the whole stored history and refreshes a notification. stopLiveStats winds
 * down, shows a summary and hands the history to UserTraceUploaderIntentService before the service
 * stops itself.
 */
package fr.nornetor.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.utils.Notifications;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseService;

import java.util.List;

import javax.inject.Inject;

public class UserActivityLiveStatsService extends BaseService {
    /**
     * Set in onCreate and cleared only by stop(), so start() and isStarted() depend on the service
     * having been created.
     */
    private static UserActivityLiveStatsService instance;
    @Inject protected GeoLocationManager geoLocationManager;
    @Inject protected NavigationGuideManager navigationGuideManager;
    @Inject protected GeoLocationHistoryRepository geoLocationHistoryRepository;

    public static void start(Context context) {
        if (instance == null) {
            Logs.info(UserActivityLiveStatsService.class, "start");
            // Starts the UserActivityLiveStatsService_ subclass, whose location handler runs in
            // the background, and passes the application context rather than the caller's.
            UserActivityLiveStatsService_.intent(context.getApplicationContext()).start();
        } else {
            Logs.warn(UserActivityLiveStatsService.class, "already started");
        }
    }

    public static boolean isStarted() {
        return instance != null;
    }

    public static void stop(Context context) {
        if (instance != null) {
            instance.stopLiveStats();
            // Cleared after stopLiveStats, which itself ends with stopSelf in every branch.
            instance = null;
        } else {
            Logs.warn(UserActivityLiveStatsService.class, "already stopped");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.info(this, "init");
        instance = this;
        // Tracking is started only if it is off, but high accuracy and history recording are
        // switched on in both cases.
        if (geoLocationManager.isTracking() == false) {
            geoLocationManager.startTracking();
        }
        geoLocationManager.enableHighAccuracy();
        geoLocationHistoryRepository.enable();
        Toasts.showMessageWithIcon(context, R.string.rocket_launch_message, R.drawable.cool_outline);
    }

    @Subscribe public void onLocationChanged(final LocationUpdatedEvent event) {
        Logs.method(this);
        // Updates without a point or a history entry are skipped. Otherwise the full repository is
        // re-read, so the work per update grows with the length of the ride.
        if (event.geoPoint != null && event.history != null) {
            final LiveStats stats = getLiveStats();
            Notifications.displayCurrentLiveStats(context, stats);
        }
    }

    /**
     * With no stored history entry, empty stats are returned. Duration is whole seconds, e.g.
     * 330500 ms between first and last entry gives 330. Distance is summed as a double and
     * truncated once to a long: 2.7 + 2.7 gives 5. avgSpeed is the mean of per-entry speeds (3, 5 and 7
     * give 5), not distance over duration.
     */
    public LiveStats getLiveStats() {
        final List<GeoLocationHistory> histories = geoLocationHistoryRepository.all();
        if (histories.isEmpty()) {
            return new LiveStats();
        }
        GeoLocationHistory firstHistory = histories.get(0);
        GeoLocationHistory lastHistory = histories.get(histories.size() - 1);
        long duration = (lastHistory.created.getMillis() - firstHistory.created.getMillis()) / 1000;
        double distance = 0;
        double speed = 0;
        double speedSum = 0.0;
        GeoLocationHistory previousHistory = null;
        // Distance adds one segment per consecutive pair, so n entries give n-1 segments; a single
        // entry gives distance 0 and duration 0.
        for (GeoLocationHistory history : histories) {
            speedSum += history.getSpeed();
            if (previousHistory != null) {
                distance += previousHistory.location.distanceTo(history.location);
            }

            previousHistory = history;
        }

        // Cannot divide by zero, because an empty list has already returned.
        speed = speedSum / histories.size();

        LiveStats stats = new LiveStats();
        stats.duration = duration;
        stats.distance = (long) distance;
        stats.avgSpeed = speed;

        return stats;
    }

    public void stopLiveStats() {
        Logs.info(UserActivityLiveStatsService.class, "stop");
        // The wind-down runs only when tracking is on and no navigation guide is active; otherwise
        // high accuracy and history recording stay on and no upload starts.
        if (geoLocationManager.isTracking() == true && navigationGuideManager.isNavigationStarted() == false) {
            geoLocationManager.disableHighAccuracy();
            geoLocationHistoryRepository.disable();
            Notifications.cancelCurrentLiveStat(context);

            // Stats are read after recording stops but before the uploader, which clears the same
            // history.
            final LiveStats stats = getLiveStats();
            Notifications.displayPastLiveStats(context, stats);
            // A null itinerary is passed, which the uploader stores as the trace's route id.
            UserTraceUploaderIntentService.start(context, null);
        } else {
            if(geoLocationManager.isTracking() == false) {
                Logs.warn(this, "Can not upload trace : geoLocationManager is not tracking");
            } else if(navigationGuideManager.isNavigationStarted() == true) {
                Logs.warn(this, "Can not upload trace : navigation is started");
            }
        }

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // sets the instance and re-enables tracking.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing service. Duration is in
     * seconds and distance is in whole units of distanceTo.
     */
    public class LiveStats {
        public long duration = 0;
        public long distance = 0;
        public double avgSpeed = 0;
    }
}
