/*
 * Drives the app's screens as a user would against the REST server started by RestStandIn.
 * mainScreen launches the launcher activity and follows each activity it starts, skipping the
 * tutorial, until a non-launcher activity shows the map fragment. The helpers open the drawer,
 * click menu buttons and fill forms. They poll, with a 30 s wall-clock deadline, for the fragment
 * in main_lay_content, the account name on the menu button, or a toast, idling the main looper
 * between 20 ms sleeps so posted work runs. Every controller built goes into started and is
 * destroyed after each test, and the user is signed out then.
 */
package fr.nornetor.views.acounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.account.SharedPrefsAccountManager;
import fr.nornetor.core.geolocation.history.repositories.DBFlowGeoLocationHistoryRepository;
import fr.nornetor.services.ActivityRecognitionService;
import fr.nornetor.services.ActivityRecognitionService_;
import fr.nornetor.services.UserTraceUploaderIntentService;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestStandIn;

/**
 * The screens opened from the menu, from the main screen, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * Upper bound, in wall-clock milliseconds, for each of the polling loops below.
     */
    private static final long TIMEOUT_MS = 30000;

    /**
     * The app's bus and account manager are process-wide singletons: the activities of a test are
     * destroyed and the user signed out after it, so that the next test starts alone and signed out.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Controllers are paused, stopped and destroyed in the order they were started. Afterwards the
     * user is signed out, the Joda clock is reset, and the looper is idled so work posted during
     * teardown runs before the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        SharedPrefsAccountManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        DateTimeUtils.setCurrentMillisSystem();
        idle();
    }

    @Test
    public void registeringSigningOutAndInChangeTheMenuNameAndAWrongPasswordIsRefused() throws Exception {
        Activity main = mainScreen();
        // nanoTime gives a fresh email on each run, so registering never meets an address already
        // registered earlier in the same JVM.
        String email = "screens" + System.nanoTime() + "@example.org";
        String name = register(main, email);

        openMenu(main, R.id.menu_btn_account);
        waitForScreen(main, "MyAccountFragment_");
        inScreen(main, R.id.btn_sign_out).performClick();
        String unknown = main.getString(R.string.account_menu_unknown);
        // Signing out shows on the menu button, whose text falls back to account_menu_unknown.
        waitForMenuName(main, unknown);

        openMenu(main, R.id.menu_btn_account);
        waitForScreen(main, "MyAccountAuthenticationFragment_");
        ((EditText) inScreen(main, R.id.edt_email)).setText(email);
        ((EditText) inScreen(main, R.id.edt_password)).setText("wrong");
        inScreen(main, R.id.btn_sign_in).performClick();
        // The refusal is told by a toast once the stand-in has answered.
        String refused = main.getString(R.string.registration_error_bad_request);
        // The loop ends on the expected toast text or at TIMEOUT_MS. The assertions below then
        // tell which happened.
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; !refused.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // A refused sign-in changes neither the menu name nor the screen shown.
        assertEquals("a wrong password is refused", unknown, menuName(main));
        assertEquals("MyAccountAuthenticationFragment_", currentScreen(main).getClass().getSimpleName());

        ((EditText) inScreen(main, R.id.edt_password)).setText("secret");
        inScreen(main, R.id.btn_sign_in).performClick();
        waitForMenuName(main, name);
        waitForScreen(main, "MyAccountFragment_");
        assertEquals(email, ((TextView) inScreen(main, R.id.txt_email)).getText().toString());
    }

    @Test
    public void statisticsShowTheUsersRecordedRidesFromTheStandIn() throws Exception {
        Activity main = mainScreen();
        register(main, "stats" + System.nanoTime() + "@example.org");
        // With "user traces" ticked in the settings, a ride recorded two days ago (three points a minute apart,
        // about 200 m each) is uploaded.
        openMenu(main, R.id.menu_btn_settings);
        waitForScreen(main, "SettingsMainFragment_");
        // The click ticks the user traces box, which the uploader needs before it sends anything.
        inScreen(main, R.id.chk_user_traces).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Two days back is 2 * 24 * 3600 * 1000 = 172800000 ms, with point i a further i * 60000
        // ms on.
        long start = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        for (int i = 0; i < 3; i++) {
            DateTimeUtils.setCurrentMillisFixed(start + i * 60000L);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(47.2130 + i * 0.0018);
            location.setLongitude(-1.5580);
            location.setSpeed(3.3f);
            DBFlowGeoLocationHistoryRepository.getInstance(app).addFromLocation(location);
        }
        // The points are stored under the past times, and the clock goes back to system time
        // before the upload and the waits.
        DateTimeUtils.setCurrentMillisSystem();
        UserTraceUploaderIntentService.start(app, null);
        Robolectric.buildIntentService(UserTraceUploaderIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // There is no assertion after this wait; a failed upload shows up below as a count that
        // never reads one ride.
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; UserTraceUploaderIntentService.isRunning && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }

        openMenu(main, R.id.menu_btn_stats);
        waitForScreen(main, "StatsFragment_");
        // All time: one bar per month.
        ((TabLayout) inScreen(main, R.id.tab_stat_periods)).getTabAt(2).select();
        // One uploaded ride should read as "1 " followed by the stats_times string.
        String once = "1 " + main.getString(R.string.stats_times);
        TextView count = (TextView) inScreen(main, R.id.txt_count);
        // The count text is filled once the stats arrive, so the loop polls it until it matches or
        // TIMEOUT_MS passes.
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; !once.equals(count.getText().toString()) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        assertEquals(once, count.getText().toString());
        // The distance text is "400", the two steps of about 200 m.
        assertEquals("400", ((TextView) inScreen(main, R.id.txt_distance)).getText().toString());
        assertEquals("km/h", ((TextView) inScreen(main, R.id.txt_average_speed_unit)).getText().toString());
        assertEquals(View.VISIBLE, inScreen(main, R.id.lay_data).getVisibility());
        assertEquals(View.GONE, inScreen(main, R.id.lay_no_data).getVisibility());
    }

    @Test
    public void theRidesListOpensARideOnTheMap() throws Exception {
        Activity main = mainScreen();
        openMenu(main, R.id.menu_btn_rides);
        waitForScreen(main, "RidesMainFragment_");
        ListView list = (ListView) inScreen(main, R.id.lst_rides);
        // The ride sets, then the rides, from the stand-in.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("City discovery", list.getAdapter().getItem(0));
        assertEquals("Along the river", list.getAdapter().getItem(1));

        // Position 1 is the second item, "Along the river"; no view is passed and the id given is
        // 1.
        list.performItemClick(null, 1, 1);
        waitForScreen(main, "MapMainFragment_");
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewSlidingRide).getVisibility());
        assertEquals("Along the river", ((TextView) main.findViewById(R.id.txtRideTitle)).getText().toString());
        assertEquals("An easy ride along the river banks", ((TextView) main.findViewById(R.id.txtRideDescription)).getText().toString());
    }

    @Test
    public void theStationsListOpensAStationOnTheMap() throws Exception {
        Activity main = mainScreen();
        openMenu(main, R.id.menu_btn_bss);
        waitForScreen(main, "BikeStationsListFragment_");
        ListView list = (ListView) inScreen(main, R.id.lst_stations);
        assertEquals(3, list.getAdapter().getCount());
        // Stays -1 unless a label matches, so the test does not assume the stations' order.
        int commerce = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals("Commerce - 7 / 13")) {
                commerce = i;
            }
        }
        assertTrue("Commerce with its bikes and places", commerce >= 0);

        // Position and id are both the index found above.
        list.performItemClick(null, commerce, commerce);
        waitForScreen(main, "MapMainFragment_");
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewSlidingVls).getVisibility());
        assertEquals("Commerce", ((TextView) main.findViewById(R.id.viewSlidingVls).findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void aSettingChangedIsAppliedOnTheMap() throws Exception {
        Activity main = mainScreen();
        Context context = RuntimeEnvironment.getApplication();
        // Weather is hidden on the map before the setting is ticked.
        assertEquals(View.GONE, main.findViewById(R.id.viewWeather).getVisibility());

        openMenu(main, R.id.menu_btn_settings);
        waitForScreen(main, "SettingsMainFragment_");
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        // While settings are on screen the toolbar lacks the map's itinerary item; the last
        // assertion checks it comes back.
        assertNull("the map's item is not over the settings", toolbar.getMenu().findItem(R.id.itmMapItinerary));
        inScreen(main, R.id.chk_weather).performClick();
        idle();
        // The click writes the "show_weather_on_map" preference, read back after the looper has
        // idled.
        assertTrue(Prefs.getBoolean(context, "show_weather_on_map"));
        main.onBackPressed();
        waitForScreen(main, "MapMainFragment_");
        // The map takes the settings again when the user comes back to it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewWeather).getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.itmMapItinerary));
    }

    @Test
    public void theTraceSettingsStartAndStopTheActivityDetection() throws Exception {
        Activity main = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        openMenu(main, R.id.menu_btn_settings);
        waitForScreen(main, "SettingsMainFragment_");
        // Leaves aside the services the start asked for.
        shadowOf(app).clearStartedServices();

        // Only the first box is ticked here; the next line ticks the second, and only then is the
        // detection service expected to start.
        inScreen(main, R.id.chk_user_traces).performClick();
        inScreen(main, R.id.chk_activity_detection).performClick();
        Intent detection = shadowOf(app).getNextStartedService();
        assertNotNull("both trace settings on start the detection", detection);
        assertEquals(ActivityRecognitionService_.class.getName(), detection.getComponent().getClassName());
        // The service is built from the recorded intent and only created, which is enough for
        // isStarted to report true.
        ServiceController<ActivityRecognitionService_> service = Robolectric.buildService(ActivityRecognitionService_.class, detection).create();
        assertTrue(ActivityRecognitionService.isStarted());

        inScreen(main, R.id.chk_activity_detection).performClick();
        // Unticking the detection box makes the running service stop itself.
        assertTrue("one trace setting off stops it", shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void theContributeLinksOpenTheStoreAndTheIdeaBox() throws Exception {
        Activity main = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        openMenu(main, R.id.menu_btn_help_nornetor);
        waitForScreen(main, "SettingsContributeFragment_");

        inScreen(main, R.id.txt_rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate link opens a market view intent for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        inScreen(main, R.id.txt_idea_box).performClick();
        Intent ideaBox = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ideaBox.getAction());
        // The idea box link opens the URL held in menu_bottom_forum_and_idea_box_url.
        assertEquals(main.getString(R.string.menu_bottom_forum_and_idea_box_url), ideaBox.getDataString());

        // Sharing the app offers its text and picture.
        inScreen(main, R.id.txt_share).performClick();
        // The started activity is a chooser, which holds the actual share intent in EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ----- the start, as the start command does it, and the user's steps

    private static Activity mainScreen() throws Exception {
        // Starts the server and the launch intent's activity, then loops until a main screen is
        // found or TIMEOUT_MS passes.
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is remembered so the loop never takes the launcher itself for the
        // main screen.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        Activity activity = start(intent);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            // Any activity the current one started is built and becomes the one followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            } else if (activity instanceof ShowCaseActivity && !activity.isFinishing()) {
                // The first launch shows the tutorial: skipped.
                activity.findViewById(R.id.btn_showcase_skip).performClick();
            } else if (!activity.isFinishing() && activity.getClass() != launcher) {
                // The first live activity that is not the launcher is taken as the main screen
                // once it shows the map fragment.
                idle();
                waitForScreen(activity, "MapMainFragment_");
                return activity;
            } else {
                // Nothing to act on yet: the launcher may still be working or finishing.
                Thread.sleep(20);
            }
        }
        throw new AssertionError("no main screen, still on " + activity);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Unchecked because the class name comes from the intent; a name that is not an Activity
        // would only fail at buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views exist on return.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so tearDown can destroy it after the test.
        started.add(controller);
        return controller.get();
    }

    /**
     * Registers from the sign-in screen and returns the name the menu then shows.
     */
    private static String register(Activity main, String email) throws Exception {
        openMenu(main, R.id.menu_btn_account);
        waitForScreen(main, "MyAccountAuthenticationFragment_");
        ((EditText) inScreen(main, R.id.edt_email)).setText(email);
        ((EditText) inScreen(main, R.id.edt_password)).setText("secret");
        inScreen(main, R.id.btn_sign_up).performClick();
        waitForScreen(main, "MyAccountRegistrationNornetorFragment_");
        // The password confirmation is the latest dialog shown once the registration screen is up.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.edt_password_confirm)).setText("secret");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The menu is expected to show the part of the email before '@'.
        String name = email.substring(0, email.indexOf('@'));
        waitForMenuName(main, name);
        return name;
    }

    private static void openMenu(Activity main, int button) {
        ((DrawerLayout) main.findViewById(R.id.main_lay_drawer)).openDrawer(GravityCompat.START);
        idle();
        main.findViewById(button).performClick();
        idle();
    }

    private static String menuName(Activity main) {
        // The account button's text is where the menu shows the signed-in name.
        return ((TextView) main.findViewById(R.id.menu_btn_account)).getText().toString();
    }

    private static void waitForMenuName(Activity main, String name) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // Ends as soon as the name matches, or at TIMEOUT_MS, and the assertion below then reports
        // the last text.
        while (!name.equals(menuName(main)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(name, menuName(main));
    }

    /**
     * Waits until the screen on top is of that class and shows its views.
     */
    private static void waitForScreen(Activity main, String name) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            Fragment fragment = currentScreen(main);
            // The class name, the resumed state and a created view must all hold together; a
            // fragment just added may be resumed before its view is usable.
            if (fragment != null && fragment.getClass().getSimpleName().equals(name) && fragment.isResumed() && fragment.getView() != null) {
                return;
            }
            Thread.sleep(20);
        }
        // After the deadline these asserts report which condition failed: no fragment, another
        // class, or no view.
        assertNotNull(currentScreen(main));
        assertEquals(name, currentScreen(main).getClass().getSimpleName());
        assertNotNull(name + " shows its views", currentScreen(main).getView());
    }

    private static View inScreen(Activity main, int id) {
        // Only valid once waitForScreen has passed, since a missing fragment or view throws a
        // NullPointerException here.
        return currentScreen(main).getView().findViewById(id);
    }

    private static Fragment currentScreen(Activity activity) {
        // The current screen is whatever fragment occupies main_lay_content in the support
        // fragment manager, so the activity must be a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_lay_content);
    }

    private static void idle() {
        // Runs everything posted to the main looper so far, which Robolectric does not do by
        // itself between the test's steps.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
