/*
 * Drives live stats from start to stop under Robolectric. A click on the shortcut widget's icon
 * starts the service, and simulated GPS fixes go to the location manager the service listens on,
 * with Joda's clock fixed to each fix time. The test polls the live notification until its title
 * shows the expected duration, checks the DBFlow history and the final title, then replays the
 * notification's first action into the stop intent service. The second test stops a service that
 * has seen no fix. Both tests use the same Joda clock, which is reset after each one, and the same
 * repository singleton.
 */
package fr.nornetor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import fr.nornetor.R;
import fr.nornetor.core.geolocation.BaseGeoLocationManager;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;
import fr.nornetor.core.geolocation.history.repositories.DBFlowGeoLocationHistoryRepository;
import fr.nornetor.widgets.LiveActivityStatsShortcutWidget;

import java.lang.reflect.Field;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class UserActivityLiveStatsServiceTest {

    /**
     * Both tests may fix Joda's clock with setCurrentMillisFixed. Putting it back on system time
     * after each test keeps a frozen clock from leaking into the next one.
     */
    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void shortcutStartsLiveStatsThatRecordTheRideAndStopFromTheirNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // The shortcut widget starts the live stats service.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget gets the shortcut layout so that its view holds the icon the next line
        // clicks.
        int widgetId = widgets.createWidget(LiveActivityStatsShortcutWidget.class, R.layout.app_widget_live_stats_shortcut);
        widgets.getViewFor(widgetId).findViewById(R.id.appwidget_icon_shortcut).performClick();
        // The click only records the start request in the shadow application, so the service is
        // built from that recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UserActivityLiveStatsService_.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, after onCreate, as
        // the system would on a first start.
        ServiceController<UserActivityLiveStatsService_> service = Robolectric.buildService(UserActivityLiveStatsService_.class, started).create().startCommand(0, 1);
        assertTrue(UserActivityLiveStatsService.isStarted());
        // The fixes have to reach the exact LocationManager the geolocation manager registered on,
        // which locationManagerOf digs out of it.
        ShadowLocationManager locations = shadowOf(locationManagerOf(service.get().geoLocationManager));

        Notification current = null;
        // A ride of three fixes, one minute apart, about 200 m each.
        long start = 1700000000000L;
        // Latitude rises 0.0018 degrees per fix while longitude stays fixed. At about 111 km per
        // degree that is about 200 m per step, or 400 m for the ride.
        double[][] fixes = {{47.2130, -1.5580}, {47.2148, -1.5580}, {47.2166, -1.5580}};
        for (int i = 0; i < fixes.length; i++) {
            // The Joda clock and the Location's own time are set to the same instant, so code
            // reading either sees the same moment.
            DateTimeUtils.setCurrentMillisFixed(start + i * 60000L);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fixes[i][0]);
            location.setLongitude(fixes[i][1]);
            location.setAccuracy(5);
            location.setSpeed(3.3f);
            location.setTime(start + i * 60000L);
            locations.simulateLocation(location);
            // Idling the main looper runs the work posted by the simulated fix, including the
            // listener call.
            shadowOf(Looper.getMainLooper()).idle();
            // The notification follows the ride; it is refreshed in the background on each fix.
            current = liveStatsShownFor(notifications, i + " min");
        }
        // Each fix is recorded (the native manager may hear one fix from several providers).
        List<GeoLocationHistory> recorded = DBFlowGeoLocationHistoryRepository.getInstance(app).all();
        // Only the first and last latitudes are checked, not the size, so duplicate records of one
        // fix do not fail the test.
        assertEquals(47.2130, recorded.get(0).location.getLatitude(), 1e-6);
        assertEquals(47.2166, recorded.get(recorded.size() - 1).location.getLatitude(), 1e-6);

        // This is the notification returned for i = 2: two steps of about 200 m give 400 m, and
        // 120000 ms gives 2 min.
        String title = String.valueOf(current.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertTrue(title, title.contains("Distance: 400 m - Durée: 2 min"));

        // Its "stop" action stops the live stats, shows the past stats and starts the upload.
        Intent stop = shadowOf(current.actions[0].actionIntent).getSavedIntent();
        // The intent saved in the first action's PendingIntent is handed straight to the intent
        // service, as a tap on that action would send it.
        Robolectric.buildIntentService(NotificationActionStopBikeActivityIntentService.class, stop).create().handleIntent();
        assertFalse(UserActivityLiveStatsService.isStarted());
        // isStoppedBySelf shows that the service ended itself through stopSelf. destroy() then
        // runs onDestroy on the controller.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Tag "nornetor" with id 2702 is the notification this test expects for the past stats,
        // distinct from the live one polled with id 2701.
        assertNotNull(shadowOf(notifications).getNotification("nornetor", 2702));
        // The uploader is the next service started after the stop.
        assertEquals(UserTraceUploaderIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void liveStatsStoppedBeforeAnyFixShowEmptyPastStats() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the history leaves no recorded point. The service is only created, never sent a
        // start command, and the stop intent carries no extras.
        DBFlowGeoLocationHistoryRepository.getInstance(app).clear();
        ServiceController<UserActivityLiveStatsService_> service = Robolectric.buildService(UserActivityLiveStatsService_.class).create();
        Robolectric.buildIntentService(NotificationActionStopBikeActivityIntentService.class, new Intent()).create().handleIntent();
        assertFalse(UserActivityLiveStatsService.isStarted());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("nornetor", 2702));
        service.destroy();
    }

    /**
     * Polls notification 2701 every 20 ms until its title contains the duration text, for example
     * "1 min" after the second fix. The refresh runs in the background, so it may land after the
     * looper idles. After 10 s it asserts only that some notification exists and returns the last
     * one seen, so a wrong title fails later in the caller.
     */
    private static Notification liveStatsShownFor(NotificationManager notifications, String duration) throws Exception {
        Notification current = null;
        // Wall-clock time is used here because the Joda clock is frozen during the ride, and a
        // frozen clock would never reach end.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            current = shadowOf(notifications).getNotification("nornetor", 2701);
            if (current != null && String.valueOf(current.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(duration)) {
                return current;
            }
        }
        assertNotNull("live stats shown", current);
        return current;
    }

    /**
     * The app's location manager is a singleton holding the context it was first made with (the first Application
     * of this test JVM); the fixes go to that context's LocationManager.
     */
    private static LocationManager locationManagerOf(GeoLocationManager geoLocationManager) throws Exception {
        // getDeclaredField only finds fields declared on the class it is called on, so the lookup
        // goes through BaseGeoLocationManager rather than the runtime class of the argument.
        Field context = BaseGeoLocationManager.class.getDeclaredField("context");
        context.setAccessible(true);
        return ((Context) context.get(geoLocationManager)).getSystemService(LocationManager.class);
    }
}
