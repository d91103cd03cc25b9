/*
 * Drives the app under Robolectric from its launch intent, as a user would, to check itinerary
 * planning, recent and saved requests, sharing, feedback, address search and the itinerary
 * settings view. Each test reaches the main screen through mainScreen, which starts RestStandIn
 * and follows every activity the app asks for until MainActivity stays. The controllers it creates
 * are kept in started, so closeAll can end them all and a later mainScreen acts as a fresh launch.
 * Results from other threads are awaited with waitFor, which polls a condition and runs the main
 * looper between polls. Screens are told apart by the simple class name of the fragment in
 * main_lay_content.
 */
package fr.nornetor.views.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.nornetor.R;
import fr.nornetor.core.account.SharedPrefsAccountManager;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.user.User;
import fr.nornetor.views.MainActivity;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestStandIn;

/**
 * Itinerary jobs from the start, as a user does them: plan between two searched addresses and see
 * the results on the map, re-run a recent request, save and find it in favourites after a
 * restart until it is deleted, share, send feedback, refused addresses, and the settings view of
 * the itinerary screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ItineraryJobsTest.KnownPlacesGeocoder.class)
// As StartTest: the legacy canvas keeps a text of every drawing, which the map's scale bar makes
// grow without end on a long run.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItineraryJobsTest {

    /** The platform geocoder (the host's part) knows two places. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * Reporting a geocoder as present lets the app take the geocoding path, which the shadow
         * below answers.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.FRANCE);
            // "Place Royale" gets 47.2135, -1.5590; any other name gets 47.2173, -1.5420, which
            // the next line returns only for "Gare de Nantes".
            address.setLatitude(name.equals("Place Royale") ? 47.2135 : 47.2173);
            address.setLongitude(name.equals("Place Royale") ? -1.5590 : -1.5420);
            // The regex must match the whole name, so "Rue de Nulle Part" yields an empty list and
            // the app shows address_not_found. The max argument is ignored.
            return name.matches("Place Royale|Gare de Nantes") ? Arrays.asList(address) : new ArrayList<Address>();
        }
    }

    /**
     * Filled by start and emptied by closeAll, so each launch only tracks its own activities.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void leaveTheApp() {
        // Signs the user out after each test, so the tests that connect a user leave no connected
        // account behind.
        SharedPrefsAccountManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        closeAll();
    }

    @Test
    public void plansBetweenTwoSearchedAddressesThenRerunsItAsARecentRequest() throws Exception {
        Activity main = mainScreen();
        planRoyaleToGare(main);
        // Any page in vpgItineraries means the route was computed and shown on the map.
        assertTrue(itineraryPages(main) > 0);
        assertEquals("Place Royale", text(main.getWindow().getDecorView(), R.id.txtFrom));
        assertEquals("Gare de Nantes", text(main.getWindow().getDecorView(), R.id.txtTo));
        assertTrue(text(page(main), R.id.txtDistance).length() > 0);

        // Ending every activity and launching again stands for a restart. The zero pages asserted
        // next prove that later pages come from the re-run request.
        closeAll();
        Activity restarted = mainScreen();
        assertEquals(0, itineraryPages(restarted));
        openItinerary(restarted);
        ((ViewPager) restarted.findViewById(R.id.vpgItinerarySelector)).setCurrentItem(2);
        ListView recent = restarted.findViewById(R.id.lst_recent_itineraries);
        // The adapter is filled asynchronously. The idle after it lets the list lay out its rows,
        // since getChildAt(0) returns null until then.
        waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0);
        idle();
        // A click on row 0 re-runs that request, which must lead back to the map.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        waitForScreen(restarted, "MapMainFragment_");
        assertTrue(itineraryPages(restarted) > 0);
    }

    @Test
    public void aSavedItineraryIsInFavouritesAfterARestartUntilDeleted() throws Exception {
        User user = new User();
        user.id = "7";
        // A signed-in user makes the save below, so it is stored for that account.
        SharedPrefsAccountManager.getInstance(RuntimeEnvironment.getApplication()).connect(user, "token-7");
        Activity main = mainScreen();
        planRoyaleToGare(main);
        page(main).findViewById(R.id.btnSave).performClick();
        idle();
        // The save button opens a naming dialog. It is the latest dialog because idle ran the
        // click's work.
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Vers la gare");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        // The page title changes to the chosen name once the save has come back.
        waitFor(() -> "Vers la gare".equals(text(page(main), R.id.txtRouteTitle)));

        closeAll();
        Activity restarted = mainScreen();
        openItinerary(restarted);
        ((ViewPager) restarted.findViewById(R.id.vpgItinerarySelector)).setCurrentItem(1);
        ListView favourites = restarted.findViewById(R.id.lst_saved_itineraries);
        // Exactly one favourite is expected: the one saved before the restart.
        waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);
        idle();
        assertEquals("Vers la gare", ((TextView) favourites.getChildAt(0).findViewById(R.id.title_content)).getText().toString());
        // The cross on the row deletes it. With no favourite left, the explanations layout shows
        // and the list is hidden.
        favourites.getChildAt(0).findViewById(R.id.cross).performClick();
        waitFor(() -> ((View) favourites.getParent()).findViewById(R.id.lay_explanations).getVisibility() == View.VISIBLE);
        assertEquals("only the explanations are left", View.GONE, favourites.getVisibility());
    }

    @Test
    public void sharesTheItineraryAndSendsFeedbackOnIt() throws Exception {
        Activity main = mainScreen();
        planRoyaleToGare(main);
        page(main).findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser; the share intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Place Royale -> Gare de Nantes", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message so a failure shows what was sent.
        assertTrue(text, text.contains("Place Royale -> Gare de Nantes") && text.contains("http://127.0.0.1:18089/routes/"));

        page(main).findViewById(R.id.btnSendFeedbackItinerary).performClick();
        idle();
        MaterialDialog feedback = (MaterialDialog) ShadowDialog.getLatestDialog();
        View send = feedback.getActionButton(DialogAction.POSITIVE);
        ((EditText) feedback.getCustomView().findViewById(R.id.txtDescription)).setText("Rue barrée");
        // No user is connected in this test, so send stays disabled until an e-mail is typed.
        assertFalse("a signed-out user must give an e-mail", send.isEnabled());
        ((EditText) feedback.getCustomView().findViewById(R.id.txtEmail)).setText("alice@example.org");
        send.performClick();
        String thanks = main.getString(R.string.message_thanks_to_contribute);
        // Sending is asynchronous, so the test waits for the thanks toast.
        waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesAnEmptyOrUnknownAddressAndShowsAFoundOneOnTheMap() throws Exception {
        Activity main = mainScreen();
        openItinerary(main);
        // With no destination chosen, the calculate button must leave the itinerary screen in
        // place.
        main.findViewById(R.id.btn_calculate_itinerary).performClick();
        idle();
        assertEquals("the destination is still empty", "ItineraryFragment_", currentScreen(main));

        // Back leaves the itinerary screen; the map-search menu item then opens the address
        // search.
        main.onBackPressed();
        idle();
        shadowOf(main).clickMenuItem(R.id.itmMapSearch);
        idle();
        main.findViewById(R.id.btnSearch).performClick();
        idle();
        assertEquals("SearchGeoAddressFragment_", currentScreen(main));
        // The geocoder shadow has no match for this name, so the app shows the not-found toast and
        // stays on the search screen.
        search(main, "Rue de Nulle Part");
        String notFound = main.getString(R.string.address_not_found);
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SearchGeoAddressFragment_", currentScreen(main));

        search(main, "Place Royale");
        waitForScreen(main, "MapMainFragment_");
        // A found address takes the user to the map with its name in the address panel.
        assertEquals("Place Royale", text(main.getWindow().getDecorView(), R.id.txtAddressTitle));
    }

    @Test
    public void theScreensSettingsViewStartsFromTheUserParametersAndKeepsTheChosenBikeType() throws Exception {
        User user = new User();
        // An average speed of 15 is shown by the settings view as "15km/h".
        user.getParameters().averageSpeed = 15;
        SharedPrefsAccountManager.getInstance(RuntimeEnvironment.getApplication()).connect(user, "token-8");
        Activity main = mainScreen();
        openItinerary(main);
        ItinerarySettingsView settings = main.findViewById(R.id.viewItinerarySettings);
        assertEquals("15km/h", settings.txtAverageSpeed.getText().toString());
        assertEquals("no bike type set: the default one", ItineraryBikeType.TRADITIONAL.toReadableString(main), settings.txtBikeType.getText().toString());

        settings.txtBikeType.performClick();
        idle();
        MaterialDialog select = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the bike-type dialog is BSS, as the assertion after the positive click
        // checks.
        select.setSelectedIndex(1);
        select.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ItineraryBikeType.BSS, settings.getBikeType());
        assertEquals(ItineraryBikeType.BSS.toReadableString(main), settings.txtBikeType.getText().toString());
    }

    // ----- user steps

    private void planRoyaleToGare(Activity main) throws Exception {
        // Step 0 is the origin and step 1 the destination, as the txtFrom and txtTo checks show.
        // Each search returns to the itinerary screen before the next step.
        openItinerary(main);
        clickStep(main, 0);
        search(main, "Place Royale");
        waitForScreen(main, "ItineraryFragment_");
        clickStep(main, 1);
        search(main, "Gare de Nantes");
        waitForScreen(main, "ItineraryFragment_");
        main.findViewById(R.id.btn_calculate_itinerary).performClick();
        waitForScreen(main, "MapMainFragment_");
    }

    /**
     * The drawer is opened before its menu group is clicked; idle runs each transition to its end.
     */
    private static void openItinerary(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.main_lay_drawer)).openDrawer(GravityCompat.START);
        idle();
        main.findViewById(R.id.menu_view_plan_itinerary_group).performClick();
        idle();
    }

    /**
     * position is a child index among laid-out rows, not an adapter position.
     */
    private static void clickStep(Activity main, int position) {
        ((ListView) main.findViewById(R.id.lst_steps)).getChildAt(position).findViewById(R.id.card).performClick();
        idle();
    }

    private static void search(Activity main, String text) {
        ((EditText) main.findViewById(R.id.txtSearch)).setText(text);
        // No idle here: callers wait for the screen or toast they expect.
        main.findViewById(R.id.btnSearch).performClick();
    }

    private static int itineraryPages(Activity main) {
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.vpgItineraries)).getAdapter();
        // Before any itinerary the pager has no adapter, which counts as zero pages.
        return pages == null ? 0 : pages.getCount();
    }

    /** The page of the first itinerary found. */
    private static View page(Activity main) {
        // findViewWithTag(0) looks for a view tagged with the boxed Integer 0.
        return main.findViewById(R.id.vpgItineraries).findViewWithTag(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // ----- the start and the host, as StartTest does them

    /** Starts every activity the app asks for, as Android would, until the main one stays. */
    private Activity mainScreen() throws Exception {
        // RestStandIn is started before the launch so the app's first requests find it.
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array, so the polling lambda can replace the top activity.
        Activity[] top = {start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))};
        // On each poll the newest requested activity is started, or the tutorial is skipped.
        // Polling stops once a MainActivity that is not finishing is on top.
        waitFor(() -> {
            Intent next = shadowOf(top[0]).getNextStartedActivity();
            if (next != null) {
                top[0] = start(next);
            } else if (top[0] instanceof ShowCaseActivity && !top[0].isFinishing()) {
                // The tutorial of the first launch, skipped as a user would.
                top[0].findViewById(R.id.btn_showcase_skip).performClick();
            }
            return top[0] instanceof MainActivity && !top[0].isFinishing();
        });
        idle();
        return top[0];
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The activity class is read from the intent's component name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist on
        // return.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The user leaves the app and Android ends it. */
    private void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            // Activities already destroyed are skipped; the rest go through pause, stop and
            // destroy in that order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        idle();
    }

    /** Answers of the REST stand-in and of the geocoder come on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Timeout of 30 s. A condition that is already true returns at once without running the
        // looper.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The sleep gives other threads time to answer; idle then delivers what they posted to
            // the main looper.
            Thread.sleep(20);
            idle();
        }
    }

    private static void waitForScreen(Activity main, String screen) throws Exception {
        waitFor(() -> screen.equals(currentScreen(main)));
        // A further idle lets the new screen finish its pending work before the caller reads its
        // views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String currentScreen(Activity activity) {
        // Throws a NullPointerException if main_lay_content holds no fragment.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_lay_content).getClass().getSimpleName();
    }
}
