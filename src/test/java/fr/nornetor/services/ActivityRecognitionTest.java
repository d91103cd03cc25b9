/*
 * Robolectric tests of activity detection. A quick settings tile toggles detection through
 * preferences and ActivityRecognitionService, and detection results handled by
 * ActivityRecognitionIntentService start UserActivityLiveStatsService and keep it running.
 * Robolectric only records the start requests the app makes, so each test takes the Intent from
 * the shadow application and builds the service from it. detect() builds the result Intent by hand
 * and runs the intent service on the test thread.
 */
package fr.nornetor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.quicksettings.Tile;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import fr.nornetor.Prefs;
import fr.nornetor.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecognitionTest {

    @Test
    public void tileTurnsActivityDetectionOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRecognitionQuickSettingsService tile = Robolectric.setupService(ActivityRecognitionQuickSettingsService.class);

        // The first click turns on both preferences and asks for the detection service to start.
        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertTrue(Prefs.getBoolean(app, app.getString(R.string.pref_user_traces)));
        assertTrue(Prefs.getBoolean(app, app.getString(R.string.pref_is_activity_detection_needed_for_user_traces)));
        // Takes the start request the click made and runs it, so isStarted reports a running
        // service.
        ServiceController<ActivityRecognitionService_> detection = startedDetection(app);
        assertTrue(ActivityRecognitionService.isStarted());

        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertFalse(Prefs.getBoolean(app, app.getString(R.string.pref_user_traces)));
        // The second click makes the detection service stop itself; destroying it then clears the
        // started flag.
        assertTrue(shadowOf(detection.get()).isStoppedBySelf());
        detection.destroy();
        assertFalse(ActivityRecognitionService.isStarted());
    }

    @Test
    public void fiveConfidentBikeDetectionsStartTheLiveStats() {
        Application app = RuntimeEnvironment.getApplication();
        // Both preferences are turned on before start() is called.
        Prefs.editBoolean(app, app.getString(R.string.pref_user_traces), true);
        Prefs.editBoolean(app, app.getString(R.string.pref_is_activity_detection_needed_for_user_traces), true);
        ActivityRecognitionService.start(app);
        ServiceController<ActivityRecognitionService_> detection = startedDetection(app);

        // A doubtful first detection falls out of the five most recent ones.
        detect(app, new DetectedActivity(DetectedActivity.ON_BICYCLE, 20));
        // Five confident batches are sent one at a time. Before each one, no start of the live
        // stats may have been requested, so the start can only follow the fifth.
        for (int i = 1; i <= 5; i++) {
            assertNull("live stats started after " + (i - 1), shadowOf(app).peekNextStartedService());
            // Each batch puts the bike at confidence 80 next to STILL at 20.
            detect(app, new DetectedActivity(DetectedActivity.ON_BICYCLE, 80), new DetectedActivity(DetectedActivity.STILL, 20));
        }
        // The start request found after the fifth batch names the live stats service.
        Intent liveStats = shadowOf(app).getNextStartedService();
        assertEquals(UserActivityLiveStatsService_.class.getName(), liveStats.getComponent().getClassName());
        ServiceController<UserActivityLiveStatsService_> stats = Robolectric.buildService(UserActivityLiveStatsService_.class, liveStats).create();

        // A batch without a bike queues the stop for 20 s later; the bike coming back cancels it.
        detect(app, new DetectedActivity(DetectedActivity.STILL, 100));
        detect(app, new DetectedActivity(DetectedActivity.ON_BICYCLE, 95));
        // 25 s goes past the 20 s delay; the queued stop was cancelled, so the service is still
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue("live stats still running", UserActivityLiveStatsService.isStarted());
        // Tracking and both services are stopped, and their controllers destroyed, before the test
        // ends.
        stats.get().geoLocationManager.stopTracking();
        UserActivityLiveStatsService.stop(app);
        stats.destroy();
        ActivityRecognitionService.stop(app);
        detection.destroy();
    }

    /** What Play services deliver to the intent service the detection registered. */
    private static void detect(Application app, DetectedActivity... activities) {
        Intent result = new Intent(app, ActivityRecognitionIntentService.class);
        result.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(Arrays.asList(activities), System.currentTimeMillis(), SystemClock.elapsedRealtime()));
        // Builds and runs the intent service on the current thread, so the result has been handled
        // when detect returns.
        Robolectric.buildIntentService(ActivityRecognitionIntentService.class, result).create().handleIntent();
    }

    private static ServiceController<ActivityRecognitionService_> startedDetection(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ActivityRecognitionService_.class.getName(), started.getComponent().getClassName());
        // Create, then startCommand, as Android does for a started service.
        return Robolectric.buildService(ActivityRecognitionService_.class, started).create().startCommand(0, 1);
    }
}
