/*
 * End-to-end Robolectric tests of guided navigation from the map screen. setUp launches the app to
 * its map and readies location and speech. navigate() computes a route, shows it and starts
 * NavigationGuideService from the map button, and fix() feeds GPS locations to the location
 * manager of the app's singletons. Tests read the guide manager, views, notifications and text to
 * speech to check guidance, pausing and resuming, bike-share section changes, and the fullscreen,
 * speed and settings controls. tearDown destroys the service and the activity, so every test must
 * call navigate.
 */
package fr.nornetor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.BaseGeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction.Direction;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.speeches.AndroidNativeSpeecher;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.injects.bus.AppBusOtto;
import fr.nornetor.injects.modules.MainModule;
import fr.nornetor.injects.modules.WebServicesModule;
import fr.nornetor.views.map.events.ShowItinerariesEvent;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import restserver.RestStandIn;

/**
 * Navigation from the map screen on the route the REST stand-in computes from A through C to B:
 * 222 m north, then right, 220 m east; or on a shared bike in Nantes: a walk to the seed's
 * Commerce station, a ride to Gare Nord, a walk on. The app's managers are singletons made with the
 * JVM's first Application: the fixes go to its location manager and its notifications are read
 * there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas shadow describes each map frame in a growing string
public class NavigationGuideServiceTest {

    /**
     * Route corners: A to C runs north along one longitude, C to B east along one latitude.
     */
    private static final double[] A = {48.8500, 2.3500}, C = {48.8520, 2.3500}, B = {48.8520, 2.3530};
    /**
     * Static, so the elapsed times seen by the singleton location manager keep rising across
     * tests; each location adds one second.
     */
    private static long fixes = 0;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> main;
    private ServiceController<NavigationGuideService_> service;
    private NavigationGuideManager guide;
    /**
     * The Context held by the singleton managers, read by reflection in setUp; locations and
     * notifications go through its system services.
     */
    private Context singletons;
    private TextToSpeech tts;

    @Test
    public void fixesMoveTheGuidanceToArrivalLeavingTheRouteRecalculatesAndBackStops() throws Exception {
        navigate(false);
        fix(48.8505, 2.3500, 0); // the views, the notification and the voice follow
        // From 48.8505 to the corner C at 48.8520 is 0.0015 degree of latitude, about 167 m, and
        // the right turn comes next.
        assertShown("167 m", Direction.TURN_RIGHT);
        // The last spoken text begins with the readable head-on instruction, so the start
        // instruction was spoken.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith(Direction.HEAD_ON.toReadableString(app)));
        fix(48.8520, 2.3502, 0); // just past the corner
        assertEquals(Direction.TURN_RIGHT, guide.getCurrentState().currentInstruction.direction);
        // From 2.3502 to B at 2.3530 is 0.0028 degree of longitude, about 205 m at this latitude.
        assertShown("205 m", Direction.ARRIVE);
        assertEquals(Direction.TURN_RIGHT.toReadableString(app), shadowOf(tts).getLastSpokenText());
        fix(48.8520, 2.3528, 0); // arrived
        // At arrival the steps pager shows its last page.
        ViewPager steps = (ViewPager) view(R.id.vpgNavigationSteps);
        assertEquals(steps.getAdapter().getCount() - 1, steps.getCurrentItem());
        Itinerary first = guide.getCurrentItinerary();
        fix(48.8528, 2.3528, 0); // 89 m north of the route: a new one is asked from there
        // The new route arrives asynchronously, so the main looper is idled until the guide holds
        // another itinerary or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; guide.getCurrentItinerary() == first && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        // The new itinerary starts at the off-route location.
        assertEquals(48.8528, guide.getCurrentItinerary().getStart().getLatitude(), 1e-6);
        main.get().onBackPressed(); // back to the itinerary list, also after a recalculation
        idle();
        assertFalse(guide.isNavigationStarted());
        // Stopping removes notification 2401, whose title assertShown reads.
        assertNull(notification(2401));
        assertEquals(View.VISIBLE, view(R.id.viewSlidingItinerary).getVisibility());
    }

    @Test
    public void swipingTheStepsPausesAndTheResumeButtonResumes() throws Exception {
        navigate(false);
        fix(48.8505, 2.3500, 0);
        ((ViewPager) view(R.id.vpgNavigationSteps)).setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, view(R.id.viewNavigationResume).getVisibility());
        fix(48.8510, 2.3500, 0); // paused: the guidance stays where it was
        // realLocation still holds the earlier location.
        assertEquals(48.8505, guide.getCurrentState().realLocation.getLatitude(), 1e-6);
        // Clicking the buttons layout resumes, and the location received during the pause is then
        // applied.
        view(R.id.layButtons).performClick();
        idle();
        assertEquals(View.GONE, view(R.id.viewNavigationResume).getVisibility());
        assertEquals(48.8510, guide.getCurrentState().realLocation.getLatitude(), 1e-6);
    }

    @Test
    public void aBikeShareRideAsksAtEachStationToGoOnWithTheNextSectionAndTheNotificationsStop() throws Exception {
        navigate(true);
        List<ItinerarySection> sections = guide.getCurrentItinerary().sections; // walk, ride, walk
        assertEquals(Arrays.asList(ItineraryTransportMode.PEDESTRIAN, ItineraryTransportMode.BIKE, ItineraryTransportMode.PEDESTRIAN),
                Arrays.asList(sections.get(0).transportMode, sections.get(1).transportMode, sections.get(2).transportMode));
        fix(47.2131, -1.5582, 0); // 19 m before the Commerce station: take a bike there?
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The question's neutral button carries the bike-share next-section label; pressing the
        // positive button accepts.
        assertEquals(app.getString(R.string.navigation_next_section_bss), question.getActionButton(DialogAction.NEUTRAL).getText().toString());
        question.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The ride section, order 1, is now in effect.
        assertEquals(1, guide.getCurrentState().currentInstruction.sectionOrder);
        fix(47.2174, -1.5423, 0); // 25 m before the Gare Nord station
        // The continue action of notification 2501 is run as a tap would: its PendingIntent's
        // saved Intent goes through the intent service.
        Robolectric.buildIntentService(NotificationActionContinueNavigationUsingNextSectionIntentService.class,
                shadowOf(notification(2501).actions[0].actionIntent).getSavedIntent()).create().handleIntent();
        idle();
        // The last walk, order 2.
        assertEquals(2, guide.getCurrentState().currentInstruction.sectionOrder);
        // The first action of notification 2401 stops navigation, and that notification goes away.
        Robolectric.buildIntentService(NotificationActionStopNavigationIntentService.class,
                shadowOf(notification(2401).actions[0].actionIntent).getSavedIntent()).create().handleIntent();
        idle();
        assertFalse(guide.isNavigationStarted());
        assertNull(notification(2401));
    }

    @Test
    public void fullscreenVoiceGuideSpeedAndSettingsViews() throws Exception {
        navigate(false);
        // Speed is given in m/s: 5 × 3.6 = 18 km/h.
        fix(48.8520, 2.3502, 5);
        assertEquals("18 km/h", ((TextView) view(R.id.txtSpeed)).getText().toString());
        view(R.id.imgFullscreenSwitch).performClick();
        assertEquals(View.VISIBLE, view(R.id.viewNavigationFullscreen).getVisibility());
        // The fullscreen view shows the turn-right image picked with both flags true; assertShown
        // uses the same method with the second flag false.
        assertEquals(Direction.TURN_RIGHT.toImageResource(true, true), shadowOf(((ImageView) view(R.id.imgFullscreenDirection)).getDrawable()).getCreatedFromResId());
        // Clicking the fullscreen layout closes it.
        view(R.id.layNavigationFullscreen).performClick();
        assertEquals(View.GONE, view(R.id.viewNavigationFullscreen).getVisibility());
        // Delivers a passing voice-data check for the request the activity made; the
        // speech-availability preference is then true.
        shadowOf(main.get()).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        idle();
        assertTrue(Prefs.getBoolean(app, app.getString(R.string.settings_key_navigation_tts_available)));
        // Turned off first so the click can be seen to turn it back on.
        Prefs.editBoolean(app, app.getString(R.string.settings_key_navigation_voice_guide), false);
        view(R.id.imgVoiceGuide).performClick();
        assertTrue(Prefs.getBoolean(app, app.getString(R.string.settings_key_navigation_voice_guide)));
        assertTrue(view(R.id.chkNotificationSound).isShown()); // in the navigation panel
        view(R.id.chkNotificationSound).performClick();
        assertTrue(Prefs.getBoolean(app, app.getString(R.string.settings_key_navigation_notification_sound)));
    }

    /**
     * The distance must match in the fullscreen view and in the notification title; the
     * next-instruction image is checked too.
     */
    private void assertShown(String distance, Direction next) {
        assertEquals(distance, ((TextView) view(R.id.txtFullscreenDistance)).getText().toString());
        assertEquals(next.toImageResource(true, false), shadowOf(((ImageView) view(R.id.imgNextInstruction)).getDrawable()).getCreatedFromResId());
        assertEquals(distance, String.valueOf(notification(2401).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    // The map screen reached as the start command does it; the app's location manager tracks (on
    // the native path nothing starts it before navigation does); text to speech is ready.
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // The server must be running before navigate() asks for any route.
        RestStandIn.start();
        // Gives the voice-data check Intent an activity to resolve to under Robolectric.
        ResolveInfo speechCheck = new ResolveInfo();
        speechCheck.activityInfo = new ActivityInfo();
        speechCheck.activityInfo.packageName = "tts.engine";
        speechCheck.activityInfo.name = "tts.engine.CheckVoiceData";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), speechCheck);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Follows each activity the app starts from the launcher Intent, skipping the tutorial
        // when it appears, until the map button exists or 60 s pass.
        for (long end = System.currentTimeMillis() + 60000; view(R.id.fabSlider) == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // After the first pass, the next Intent is whatever the current activity started, or
            // null when it started none.
            intent = main == null ? intent : shadowOf(main.get()).getNextStartedActivity();
            if (intent != null) {
                main = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            } else if (main.get() instanceof ShowCaseActivity && !main.get().isFinishing()) {
                main.get().findViewById(R.id.btn_showcase_skip).performClick(); // the first launch's tutorial
            }
            idle();
        }
        MainModule.provideGeoLocationManager(app).startTracking();
        // The managers' Context is a private field, so reflection reads it.
        Field context = BaseGeoLocationManager.class.getDeclaredField("context");
        context.setAccessible(true);
        singletons = (Context) context.get(MainModule.provideGeoLocationManager(app));
        // Voice guide is turned on in the preferences of the singletons' Context.
        Prefs.editBoolean(singletons, app.getString(R.string.settings_key_navigation_voice_guide), true);
        Field engine = AndroidNativeSpeecher.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        // The TextToSpeech inside the speecher singleton is read by reflection, and its init
        // listener is called with SUCCESS so speech counts as ready.
        tts = (TextToSpeech) engine.get(MainModule.provideSpeecher(app));
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @After
    public void tearDown() {
        // service is set only by navigate, so a test that never calls it fails here.
        service.destroy();
        main.pause().stop().destroy();
    }

    // The route is computed (A-C-B, or by shared bike) and shown; at its start the FAB starts
    // navigation on it; the service the app starts is created as Android would.
    private void navigate(boolean bikeShare) throws Exception {
        // Filled by the callback; final so the anonymous class can add to it.
        final List<Itinerary> computed = new ArrayList<>();
        List<GeoAddress> waypoints = bikeShare ? Arrays.asList(new GeoAddress("Place Royale", 47.2135, -1.5590), new GeoAddress("Gare", 47.2173, -1.5420))
                : Arrays.asList(new GeoAddress("A", A[0], A[1]), new GeoAddress("C", C[0], C[1]), new GeoAddress("B", B[0], B[1]));
        // BSS is asked for only on the bike-share route; otherwise bikeType is null.
        new WebServicesModule().provideItineraryCalculatorClient().calculateItinerary(new ItineraryRequest.Builder().geoAddresses(waypoints)
                        .bikeType(bikeShare ? ItineraryBikeType.BSS : null).build(),
                new NornetorCallback<List<Itinerary>>() {
                    @Override public void onSuccess(List<Itinerary> itineraries) { computed.addAll(itineraries); }
                    // A failure from the client fails the test with its message.
                    @Override public void onFailure(ClientFailure failure) { throw new AssertionError(failure.getMessage()); }
                });
        // Idles the looper until the callback fills the list or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; computed.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        // The location at the first waypoint comes before the itineraries are shown.
        fix(waypoints.get(0).getLatitude(), waypoints.get(0).getLongitude(), 0);
        AppBusOtto.getInstance().post(new ShowItinerariesEvent(computed));
        idle();
        view(R.id.fabSlider).performClick();
        idle();
        // The app only asks for the service; here it is built and started from that Intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NavigationGuideService_.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(NavigationGuideService_.class, started).create().startCommand(0, 1);
        guide = service.get().navigationGuideManager;
        // The first computed itinerary is the one navigated.
        assertEquals(computed.get(0), guide.getCurrentItinerary());
        assertEquals(View.VISIBLE, view(R.id.viewSlidingNavigation).getVisibility());
    }

    // A GPS fix one second after the previous one (the app asks for fixes 100 ms apart at least)
    private void fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        // Elapsed realtime in nanoseconds: the counter times 1e9 moves one second forward per
        // location.
        location.setElapsedRealtimeNanos(++fixes * 1000000000L);
        // Locations go to the LocationManager of the singletons' Context, where tracking listens.
        shadowOf(singletons.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    private Notification notification(int id) {
        // Looks up a notification by tag and id in the singletons' NotificationManager; null when
        // none is posted.
        return shadowOf(singletons.getSystemService(NotificationManager.class)).getNotification("nornetor", id);
    }

    private View view(int id) {
        // Null before the first activity is built, so the loop in setUp can look for the map
        // button from the start.
        return main == null ? null : main.get().findViewById(id);
    }

    private static void idle() {
        // Runs the main looper's pending tasks, where posted UI and bus work runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
