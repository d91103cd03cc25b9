/*
 * Checks the upload of a recorded ride. The test fills the DBFlow history with three points at
 * fixed Joda times and starts the uploader through its own start helper. It then waits on the
 * service's static isRunning flag while idling the main looper, and reads the UserTrace rows
 * stored by DBFlow. A second pass with the user traces preference off checks that the history is
 * still emptied but no new row appears. RestStandIn.start() serves the REST calls the upload
 * makes.
 */
package fr.nornetor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.geolocation.history.repositories.DBFlowGeoLocationHistoryRepository;
import fr.nornetor.core.usertraces.UserTrace;

import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restserver.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserTraceUploaderIntentServiceTest {

    /**
     * The test fixes Joda's clock while storing points, so it goes back to system time for
     * whatever runs next.
     */
    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void uploaderSendsTheRecordedRideAndKeepsTheServersCopy() throws Exception {
        RestStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The user traces preference is turned on so the first upload sends the ride.
        Prefs.editBoolean(app, app.getString(R.string.pref_user_traces), true);
        // A recorded ride: three points, a minute apart, about 200 m each.
        GeoLocationHistoryRepository history = DBFlowGeoLocationHistoryRepository.getInstance(app);
        long start = 1700000000000L;
        for (int i = 0; i < 3; i++) {
            // The Locations carry no time of their own here, so the Joda clock is fixed before
            // each add. Point i is at start + i * 60000 ms.
            DateTimeUtils.setCurrentMillisFixed(start + i * 60000L);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // Latitude steps 0.0018 degrees per point, about 200 m each, so 400 m from first to
            // last point.
            location.setLatitude(47.2130 + i * 0.0018);
            location.setLongitude(-1.5580);
            location.setSpeed(3.3f);
            history.addFromLocation(location);
        }

        runUploader(app);

        List<UserTrace> saved = new Select().from(UserTrace.class).queryList();
        // The first upload stores exactly one row.
        assertEquals(1, saved.size());
        UserTrace trace = saved.get(0);
        // Stored as the server returned it: with the id and creation date it gave.
        assertTrue("server id: " + trace.id, trace.id > 0);
        assertNotNull(trace.created);
        assertEquals(3, trace.geometry.size());
        // Duration is 120 seconds: two gaps of 60000 ms between three points. Distance is allowed
        // 5 m either side of the two steps of about 200 m.
        assertEquals(120, trace.duration);
        assertEquals(400, trace.distance, 5);
        // A successful upload empties the local history.
        assertTrue(history.all().isEmpty());

        // With recording off, the next ride is not sent, but its points go all the same: the live stats of the
        // ride after it start empty.
        Prefs.editBoolean(app, app.getString(R.string.pref_user_traces), false);
        // This point is stored while the Joda clock is still fixed at start + 120000 from the loop
        // above.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.2130);
        location.setLongitude(-1.5580);
        history.addFromLocation(location);
        runUploader(app);
        assertTrue(history.all().isEmpty());
        // There is still only one row, so nothing was sent with the preference off.
        assertEquals(1, new Select().from(UserTrace.class).queryList().size());
    }

    /** Starts the uploader as the live stats do, and waits for its upload to end. */
    private static void runUploader(Application app) throws Exception {
        // start(app, null) only records the start request; the recorded intent is then run on the
        // test thread by handleIntent.
        UserTraceUploaderIntentService.start(app, null);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(UserTraceUploaderIntentService.class, started).create().handleIntent();
        // handleIntent can return while the upload is still in flight. The loop idles the main
        // looper every 20 ms for up to 20 s while isRunning stays true, and the assertion below
        // fails if it never clears.
        for (long end = System.currentTimeMillis() + 20000; UserTraceUploaderIntentService.isRunning && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(UserTraceUploaderIntentService.isRunning);
    }
}
