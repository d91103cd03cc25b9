/*
 * launcher() takes the package manager's launch intent and passes it to start(), which builds the
 * activity with Robolectric, runs setup() and records its controller in the static started list.
 * runUntilSettled then follows each intent the current activity's shadow reports, pressing skip on
 * the tutorial unless told not to. It stops once nothing new is started and a non-finishing
 * activity other than the launcher class remains. Each test asserts on that activity, mostly
 * through currentScreen, and destroyActivities tears down every recorded controller afterwards.
 */
package fr.nornetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.injects.modules.MainModule;
import fr.nornetor.views.MainActivity_;
import fr.nornetor.views.SplashScreenActivity_;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity;
import fr.nornetor.widgets.BikeStationWidgetProvider;

import restserver.RestStandIn;

/**
 * The start: does the host's part only. It starts the REST stand-in, starts the launcher activity
 * the manifest names (Robolectric has created the Application first), then starts each activity
 * the app asks for, running the main looper until the app settles on its main screen (skipping the
 * tutorial of the first launch, as a user would). The start prints the texts on that screen and
 * saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Wall-clock limit of two minutes for runUntilSettled, measured with System.currentTimeMillis
     * rather than looper time.
     */
    private static final long TIMEOUT_MS = 120000;

    /** The activities started, destroyed after each test so that none stays on the app's bus. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        idle();
    }

    @Test
    public void startsOnTheMainScreen() throws Exception {
        Activity launcher = launcher();
        Activity main = runUntilSettled(launcher);

        assertTrue("the app left its launcher", main != launcher);
        assertEquals("MapMainFragment_", currentScreen(main).getClass().getSimpleName());
        assertEquals("the menu shows the version", "7.0.60", ((TextView) main.findViewById(R.id.menu_txt_version_name)).getText().toString());
        assertTrue(main.findViewById(R.id.start_up_menu_rl_planitinerary).isShown());

        View screen = main.getWindow().getDecorView();
        System.out.println("=== " + main.getClass().getName() + " shows:");
        printTexts(screen);
        // The start.png system property overrides the output path; the default is relative to the
        // working directory.
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        savePng(screen, png);
        System.out.println("=== screen saved to " + png.getAbsolutePath());
    }

    @Test
    public void theTutorialShowsOnTheFirstLaunchOnly() throws Exception {
        // Passing false lets the loop stop on the tutorial instead of pressing skip.
        Activity tutorial = runUntilSettled(launcher(), false);
        assertTrue("first launch: " + tutorial, tutorial instanceof ShowCaseActivity);
        ViewPager pages = tutorial.findViewById(R.id.pager_showcase);
        assertEquals(6, pages.getAdapter().getCount());
        // next moves the pager from page 0 to page 1 rather than leaving the tutorial.
        tutorial.findViewById(R.id.btn_showcase_next).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        tutorial.findViewById(R.id.btn_showcase_skip).performClick();
        // skip starts MainActivity_ and finishes the tutorial; the loop picks up that intent from
        // the tutorial's shadow.
        Activity main = runUntilSettled(tutorial, false);
        assertEquals("MapMainFragment_", currentScreen(main).getClass().getSimpleName());

        // Still the same test, so the preferences written by the first launch remain, and the
        // second launch must go straight to MainActivity_.
        Activity again = runUntilSettled(launcher(), false);
        assertTrue("next launch: " + again, again instanceof MainActivity_);
    }

    @Test
    public void theStartUpMenuCentresTheMapOrOpensTheItineraryScreenAndGoesAway() throws Exception {
        Activity main = runUntilSettled(launcher());
        // The parent of the locate-me button stands for the whole start-up menu, whose visibility
        // is checked after the click.
        View startUpMenu = (View) main.findViewById(R.id.start_up_menu_im_locate_me).getParent();
        main.findViewById(R.id.start_up_menu_im_locate_me).performClick();
        idle();
        assertFalse(startUpMenu.isShown());
        assertEquals("MapMainFragment_", currentScreen(main).getClass().getSimpleName());
        // The position is followed while the app is in front only.
        GeoLocationManager position = MainModule.provideGeoLocationManager(main);
        assertTrue(position.isTracking());
        // The last controller added belongs to the main activity, since runUntilSettled started it
        // last; pausing it must stop tracking and resuming must restart it.
        ActivityController<?> controller = started.get(started.size() - 1);
        controller.pause();
        assertFalse(position.isTracking());
        controller.resume();
        assertTrue(position.isTracking());

        // The start-up menu was dismissed, so the app is torn down and relaunched to show it again
        // for the itinerary button.
        destroyActivities();
        main = runUntilSettled(launcher());
        main.findViewById(R.id.start_up_menu_rl_planitinerary).performClick();
        idle();
        assertEquals("ItineraryFragment_", currentScreen(main).getClass().getSimpleName());
    }

    @Test
    public void aMenuChoiceOpensItsScreenAndTheUpArrowClosesIt() throws Exception {
        Activity main = runUntilSettled(launcher());
        DrawerLayout drawer = main.findViewById(R.id.main_lay_drawer);
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        assertTrue("the menu icon over the map", toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);

        // The drawer is opened before the itinerary entry is tapped, and that tap must also close
        // it.
        drawer.openDrawer(GravityCompat.START);
        idle();
        main.findViewById(R.id.menu_view_plan_itinerary_group).performClick();
        idle();
        assertEquals("ItineraryFragment_", currentScreen(main).getClass().getSimpleName());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse("an up arrow over other screens", toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);

        // Clicks each ImageButton child of the toolbar, the type of its navigation button, to
        // press the up arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals("MapMainFragment_", currentScreen(main).getClass().getSimpleName());
        // Up returns to the map without finishing the main activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aBikeStationWidgetRowOpensTheAppOnItsStation() throws Exception {
        // The app was opened once before the widget was put on the home screen.
        runUntilSettled(launcher());
        // Tearing down first makes the widget intent start the app anew rather than reach a
        // running activity.
        destroyActivities();
        // What a tap on a row opens: the widget's template (the splash) filled in with the row's station id.
        Intent opened = SplashScreenActivity_.intent(RuntimeEnvironment.getApplication()).get().putExtra(BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID, "2");
        Activity main = runUntilSettled(start(opened));
        View panel = main.findViewById(R.id.viewSlidingVls);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Gare Nord", ((TextView) panel.findViewById(R.id.txtName)).getText().toString());
    }

    private static Activity launcher() throws Exception {
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher.
        assertNotNull("the manifest names a launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class is resolved by name from the intent's component, so an explicit intent is
        // needed; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible; the controller is
        // recorded for teardown.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Activity runUntilSettled(Activity activity) throws Exception {
        return runUntilSettled(activity, true);
    }

    /**
     * Starts every activity asked for, as Android would, until the one on top stays. The tutorial
     * is skipped as a user would, when asked.
     */
    private static Activity runUntilSettled(Activity activity, boolean skipTutorial) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            // Reading takes the intent off the shadow's queue, so each started intent is handled
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            } else if (skipTutorial && activity instanceof ShowCaseActivity && !activity.isFinishing()) {
                // Only a tutorial not already finishing is clicked, so skip is not pressed again
                // while it closes.
                activity.findViewById(R.id.btn_showcase_skip).performClick();
            } else if (!activity.isFinishing() && activity.getClass() != launcherClass()) {
                // Settled: nothing new was started, and the top activity is neither finishing nor
                // of the launcher class; one more idle lets its pending work run before the caller
                // asserts.
                idle();
                return activity;
            } else {
                // Answers from the REST stand-in come on other threads.
                Thread.sleep(20);
            }
        }
        throw new AssertionError("no main screen after " + TIMEOUT_MS + " ms, still on " + activity);
    }

    private static Class<?> launcherClass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved again on each call, from the same launch intent launcher() uses.
        return Class.forName(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment currentScreen(Activity activity) {
        // The current screen is the fragment in main_lay_content; an activity that is not a
        // FragmentActivity throws ClassCastException here.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_lay_content);
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too;
        // buttons print as well, being TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePng(View view, File file) throws Exception {
        // Sized to the view's laid-out width and height; Bitmap.createBitmap throws
        // IllegalArgumentException if either is 0. The class's native graphics mode lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; try-with-resources closes the
            // stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
