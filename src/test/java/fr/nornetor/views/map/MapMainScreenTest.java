package fr.nornetor.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.account.SharedPrefsAccountManager;
import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlaceType;
import fr.nornetor.injects.modules.MainModule;
import fr.nornetor.injects.modules.ManagerModule;
import fr.nornetor.injects.modules.WebServicesModule;
import fr.nornetor.views.map.events.OnRideSetSelectedEvent;
import fr.nornetor.views.reports.NoZoomControlsShadow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.MapPosition;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import restserver.RestStandIn;

/**
 * The main map screen as a user reaches it from the start: data layers follow the map, a tap on a
 * station, parking, report, POI, ride or favourite place (or a ride set shown from the rides list)
 * opens its panel with its data, a long press opens the address panel with the address found, and
 * the centre-on-me, compass, weather, zone banner and "zoom in" hint work. The data comes
 * from the REST stand-in's seed (downloaded at start) or is put in the database by the test; the map
 * is moved as a finger would move it, and markers are tapped through their layers' tap handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoZoomControlsShadow.class, MapMainScreenTest.PlaceGeocoder.class})
public class MapMainScreenTest {

    /** The device's geocoding service: it knows the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private static final long TIMEOUT_MS = 60000;

    /** The app's bus and account manager are process-wide: each test's activities go and the user signs out after it. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        SharedPrefsAccountManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        idle();
    }

    @Test
    public void stationTapShowsItsLiveAvailabilityAndTheStarTogglesTheFavourite() throws Exception {
        // Signed in before the start, so the star below acts for this user.
        signUp();
        MapMainFragment map = mainScreen();
        // The stored counts are out of date; the stand-in's seed says 7 bikes and 13 places.
        BikeStation stored = map.bssRepository.get("1");
        stored.availableBikes = 1;
        stored.availablePlaces = 19;
        map.bssRepository.save(Arrays.asList(stored));

        moveMap(map, 47.2135, -1.5575, 18);
        tap(map, "bikeStationsLayer", 47.2130, -1.5580);
        MapMainSlidingBikeStationView panel = map.viewSlidingVls;
        waitFor(() -> panel.txtFreeBikes.getText().toString().startsWith("7 "));
        assertTrue(map.slidingModeStack.currentIsBikeStation());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Commerce", panel.txtName.getText().toString());
        assertEquals("Place du Commerce", panel.txtAddress.getText().toString());
        assertTrue(panel.txtFreeSlots.getText().toString().startsWith("13 "));

        // The star adds the station to the user's favourites on the server, then takes it off.
        panel.imgFavorite.performClick();
        waitFor(() -> panel.userBikeStationRepository.isFavorite(1L));
        panel.imgFavorite.performClick();
        waitFor(() -> !panel.userBikeStationRepository.isFavorite(1L));

        // Back first collapses the anchored panel, then leaves the station mode.
        map.onBackPressed();
        idle();
        map.onBackPressed();
        idle();
        assertTrue(map.slidingModeStack.currentIsNone());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void afterBackOnTheMapAndANewLaunchAStationTapOpensItsPanel() throws Exception {
        MapMainFragment closed = mainScreen();
        moveMap(closed, 47.2135, -1.5575, 18);
        closed.getActivity().onBackPressed();
        assertTrue("back on the bare map closes the app", closed.getActivity().isFinishing());
        tearDown();

        MapMainFragment map = mainScreen();
        moveMap(map, 47.2135, -1.5575, 18);
        tap(map, "bikeStationsLayer", 47.2130, -1.5580);
        assertTrue(map.slidingModeStack.currentIsBikeStation());
        assertEquals("Commerce", map.viewSlidingVls.txtName.getText().toString());
    }

    @Test
    public void theMapShowsThePlacesAndStarsOfTheSignedInUserOnly() throws Exception {
        // A first user, signed in when the app starts, keeps a place and a favourite station on the server.
        String first = signUp();
        MapMainFragment map = mainScreen();
        Context app = RuntimeEnvironment.getApplication();
        turnOn(app.getString(R.string.place_favorites_settings_key), map.userPlaceManager);
        moveMap(map, 47.2130, -1.5565, 18);
        UserPlace home = new UserPlace();
        home.title = "Home";
        home.type = UserPlaceType.HOME;
        home.geoPoint = new GeoPoint(47.2125, -1.5560);
        Answered<UserPlace> placed = new Answered<>();
        Answered<UserBikeStation> starred = new Answered<>();
        WebServicesModule.provideUserPlaceClient(app).addUserPlace(home, placed);
        WebServicesModule.provideUserBikeStationClient(app).addUserBikeStation(new UserBikeStation(map.bssRepository.get("1")), starred);
        waitFor(() -> placed.answered && starred.answered);
        UserBikeStationRepository stars = map.viewSlidingVls.userBikeStationRepository;

        // Signed out, then another user signed up: neither has the first user's place or star.
        SharedPrefsAccountManager.getInstance(app).disconnect();
        waitFor(() -> !stars.isFavorite(1L) && map.userPlaceRepository.inBounds(map.mapView.getCurrentBounds()).isEmpty());
        signUp();
        idle(Duration.ofSeconds(1));
        assertTrue(!homeShown(map) && !stars.isFavorite(1L));

        // The first user signs in again: the map shows his place, and the station is starred.
        new WebServicesModule().provideAuthenticationClient().loginWithNornetor(first, "secret", null);
        waitFor(() -> homeShown(map) && stars.isFavorite(1L));
    }

    /** Tells when a client call has come back. */
    private static class Answered<T> implements NornetorCallback<T> {
        volatile boolean answered;

        @Override
        public void onSuccess(T payload) {
            answered = true;
        }

        @Override
        public void onFailure(ClientFailure failure) {
            answered = true;
        }
    }

    /** Whether the map shows the first user's home. */
    private static boolean homeShown(MapMainFragment map) {
        try {
            return marker(map, "userPlacesLayer", 47.2125, -1.5560) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dataLayersFollowTheVisibleAreaAndZoom() throws Exception {
        MapMainFragment map = mainScreen();

        // Close to the seed's "Commerce" station and parking 1: both layers are loaded.
        moveMap(map, 47.2135, -1.5575, 18);
        assertEquals(MapZoomLevel.VERY_CLOSE, map.mapView.getCurrentZoomLevel());
        assertNotNull(marker(map, "bikeStationsLayer", 47.2130, -1.5580));
        assertNotNull(marker(map, "bikeParkingsLayer", 47.2140, -1.5560));

        // Further out, stations and parkings are taken off the map.
        moveMap(map, 47.2135, -1.5575, 15);
        assertEquals(MapZoomLevel.MEDIUM, map.mapView.getCurrentZoomLevel());
        assertNull(marker(map, "bikeStationsLayer", 47.2130, -1.5580));
        assertNull(marker(map, "bikeParkingsLayer", 47.2140, -1.5560));
    }

    @Test
    public void tappingAParkingOrAReportOpensItsPanelWithItsData() throws Exception {
        MapMainFragment map = mainScreen();
        turnOn("show_reports", map.reportManager);
        Report report = new Report();
        report.id = 77L;
        report.description = "Pothole on the cycle lane";
        report.address = "2 quai de la Fosse";
        report.latitude = 47.2128;
        report.longitude = -1.5570;
        report.geoPoint = new GeoPoint(report.latitude, report.longitude);
        map.reportRepository.save(report);

        moveMap(map, 47.2135, -1.5570, 18);
        tap(map, "bikeParkingsLayer", 47.2140, -1.5560);
        assertTrue(map.slidingModeStack.currentIsParking());
        assertEquals(View.VISIBLE, map.viewSlidingParking.getVisibility());
        assertTrue(map.viewSlidingParking.txtParkingCapacity.getText().toString().endsWith(" 12"));

        map.onBackPressed();
        idle();
        tap(map, "reportsLayer", 47.2128, -1.5570);
        assertTrue(map.slidingModeStack.currentIsReport());
        assertEquals(View.VISIBLE, map.viewSlidingReport.getVisibility());
        assertEquals(View.GONE, map.viewSlidingParking.getVisibility());
        assertEquals("Pothole on the cycle lane", map.viewSlidingReport.txtReportDescription.getText().toString());
        assertEquals("2 quai de la Fosse", map.viewSlidingReport.txtReportAddress.getText().toString());
    }

    @Test
    public void tappingAPoiOpensItsPanelWithItsDetailsPages() throws Exception {
        MapMainFragment map = mainScreen();
        moveMap(map, 47.2160, -1.5600, 17);
        tap(map, "poisLayer", 47.2160, -1.5600);
        waitFor(() -> ((ViewGroup) map.viewSlidingPoi.findViewById(R.id.layPoiInformation)).getChildCount() > 0);

        assertTrue(map.slidingModeStack.currentIsPoi());
        assertEquals(View.VISIBLE, map.viewSlidingPoi.getVisibility());
        assertEquals("Atelier Roue Libre", map.viewSlidingPoi.txtPoiTitle.getText().toString());
        // The information page lists the seed's address, e-mail, site and description, and the phone.
        List<String> lines = new ArrayList<>();
        ViewGroup information = (ViewGroup) map.viewSlidingPoi.findViewById(R.id.layPoiInformation);
        for (int i = 0; i < information.getChildCount(); i++) {
            lines.add(((TextView) information.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("3 rue des Cycles Nornetor", "atelier@example.org", "https://example.org/atelier", "Self-service repair workshop"), lines);
        assertEquals("+33 2 00 00 00 00", ((TextView) map.viewSlidingPoi.findViewById(R.id.txtPoiPhone)).getText().toString());
        // A tap on the phone hands the number to the dialer.
        map.viewSlidingPoi.findViewById(R.id.txtPoiPhone).performClick();
        Intent dial = shadowOf(map.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33 2 00 00 00 00", dial.getDataString());
        // The map page holds a map of its own.
        assertEquals(1, ((ViewGroup) map.viewSlidingPoi.findViewById(R.id.layPoiMap)).getChildCount());
    }

    @Test
    public void tappingARideOrShowingARideSetOpensItsPanel() throws Exception {
        MapMainFragment map = mainScreen();
        turnOn("show_rides", map.rideManager);
        moveMap(map, 47.2135, -1.5575, 17);
        tap(map, "rideClusterLayer", 47.2130, -1.5580);
        assertTrue(map.slidingModeStack.currentIsRide());
        assertEquals(View.VISIBLE, map.viewSlidingRide.getVisibility());
        assertEquals("Along the river", map.viewSlidingRide.txtRideTitle.getText().toString());
        assertEquals("An easy ride along the river banks", map.viewSlidingRide.txtRideDescription.getText().toString());

        // The rides list shows a ride set on the map with this event.
        RideSet rideSet = new Select().from(RideSet.class).queryList().get(0);
        MainModule.provideBus(RuntimeEnvironment.getApplication()).post(new OnRideSetSelectedEvent(rideSet));
        idle();
        assertTrue(map.slidingModeStack.currentIsRideSet());
        assertEquals(View.VISIBLE, map.viewSlidingRideSet.getVisibility());
        assertEquals("City discovery (1)", map.viewSlidingRideSet.txtRideSetTitle.getText().toString());
    }

    @Test
    public void longPressOrAFavouritePlaceOpensTheAddressPanel() throws Exception {
        signUp();
        MapMainFragment map = mainScreen();
        Context app = RuntimeEnvironment.getApplication();
        Address found = new Address(Locale.FRANCE);
        found.setAddressLine(0, "3 place du Commerce, Nantes");
        PlaceGeocoder.addresses.add(found);
        moveMap(map, 47.2135, -1.5575, 18);

        // A finger held on the map.
        View view = map.mapView.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        waitFor(() -> "3 place du Commerce, Nantes".equals(map.viewSlidingAddress.txtAddress.getText().toString()));
        assertTrue(map.slidingModeStack.currentIsAddress());
        assertEquals(View.VISIBLE, map.viewSlidingAddress.getVisibility());

        // A favourite place of the signed-in user opens the same panel with its own address.
        turnOn(app.getString(R.string.place_favorites_settings_key), map.userPlaceManager);
        UserPlace home = new UserPlace();
        home.id = 5;
        home.title = "Home";
        home.address = "5 rue Kervegan";
        home.type = UserPlaceType.HOME;
        home.geoPoint = new GeoPoint(47.2125, -1.5560);
        map.userPlaceRepository.save(home);
        moveMap(map, 47.2130, -1.5565, 18);
        tap(map, "userPlacesLayer", 47.2125, -1.5560);
        assertTrue(map.slidingModeStack.currentIsAddress());
        assertEquals("5 rue Kervegan", map.viewSlidingAddress.txtAddress.getText().toString());
    }

    @Test
    public void centreOnMeAndCompassButtons() throws Exception {
        MapMainFragment map = mainScreen();
        // The main screen tracks the user's position: a GPS fix near the seed's stations arrives.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.2150);
        fix.setLongitude(-1.5500);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) ((Context) field(map.geoLocationManager, "context")).getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        idle();
        moveMap(map, 47.2135, -1.5575, 17);

        map.viewCenterToPosition.imgCenterToPosition.performClick();
        settle(map);
        assertEquals(47.2150, map.mapView.getCurrentCenter().getLatitude(), 1e-5);
        assertEquals(-1.5500, map.mapView.getCurrentCenter().getLongitude(), 1e-5);
        // Once centred, a second tap makes the map follow the user.
        map.viewCenterToPosition.imgCenterToPosition.performClick();
        idle();
        assertTrue(map.mapView.isFollowingUserLocation());

        // A rotated map shows the compass; a tap on it turns the map back to north.
        MapPosition rotated = vtm(map).getMapPosition();
        rotated.setBearing(40);
        vtm(map).setMapPosition(rotated);
        idle(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, map.viewBearingCompass.getVisibility());
        map.viewBearingCompass.imgBearing.performClick();
        settle(map);
        assertEquals(0, vtm(map).getMapPosition().bearing, 0.01);
    }

    @Test
    public void weatherBadgeShowsTheFeedsIcons() throws Exception {
        MapMainFragment map = mainScreen();
        Prefs.editBoolean(RuntimeEnvironment.getApplication(), "show_weather_on_map", true);
        moveMap(map, 47.2135, -1.5575, 17);
        // Both icons come from the addresses the feed gives.
        waitFor(() -> map.viewWeather.imgWeatherNow.getDrawable() instanceof BitmapDrawable && map.viewWeather.imgWeatherLater.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, map.viewWeather.getVisibility());
        assertEquals(View.VISIBLE, map.viewWeather.layWeather.getVisibility());
        assertNotEquals(View.VISIBLE, map.viewWeather.layWarn.getVisibility());
    }

    @Test
    public void zoneBannerAndZoomInHint() throws Exception {
        MapMainFragment map = mainScreen();
        // Within the Nantes zone, the banner offers that zone's app.
        moveMap(map, 47.2135, -1.5575, 18);
        assertEquals(View.VISIBLE, map.viewZoneDownloadApp.getVisibility());
        assertEquals("Nantes", map.viewZoneDownloadApp.txtZoneName.getText().toString());
        map.viewZoneDownloadApp.findViewById(R.id.btn_see_more).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().contains("details?id="));

        // Zoomed out too far for stations, the hint shows (once the one of the start has gone); a
        // tap on it zooms back in.
        waitFor(() -> map.viewBssTooFarToDisplay.getVisibility() == View.GONE);
        moveMap(map, 47.2135, -1.5575, 12);
        assertEquals(View.VISIBLE, map.viewBssTooFarToDisplay.getVisibility());
        map.viewBssTooFarToDisplay.findViewById(R.id.container).performClick();
        settle(map);
        assertEquals(View.GONE, map.viewBssTooFarToDisplay.getVisibility());
        assertEquals(MapZoomLevel.CLOSE, map.mapView.getCurrentZoomLevel());
    }

    // ----- the map, as a finger moves it and taps its markers

    private static Map vtm(MapMainFragment map) {
        return ((org.oscim.android.MapView) map.mapView.getView()).map();
    }

    /** Puts the map at a place and zoom level, as a drag and pinch would, and lets the screen react. */
    private static void moveMap(MapMainFragment map, double latitude, double longitude, int zoomLevel) {
        vtm(map).animator().cancel();
        vtm(map).setMapPosition(latitude, longitude, 1 << zoomLevel);
        vtm(map).events.fire(Map.MOVE_EVENT, vtm(map).getMapPosition());
        idle(Duration.ofSeconds(1));
    }

    /** Lets a move the screen asked for (VTM animates on the wall clock) run to its end. */
    private static void settle(MapMainFragment map) throws InterruptedException {
        idle();
        long deadline = System.currentTimeMillis() + 10000;
        while (vtm(map).animator().isActive() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle(Duration.ofMillis(20));
        }
        idle(Duration.ofSeconds(1));
    }

    /** The marker of a data layer of the map at a place, or null when the layer shows none there. */
    @SuppressWarnings("unchecked")
    private static MarkerItem marker(MapMainFragment map, String layerName, double latitude, double longitude) throws Exception {
        ItemizedLayer<MarkerItem> layer = layer(map, layerName);
        for (MarkerItem item : layer == null ? new ArrayList<MarkerItem>() : layer.getItemList()) {
            if (Math.abs(item.getPoint().getLatitude() - latitude) < 1e-6 && Math.abs(item.getPoint().getLongitude() - longitude) < 1e-6) {
                return item;
            }
        }
        return null;
    }

    /** Taps a marker: what the layer does when a finger lifts on it. */
    @SuppressWarnings("unchecked")
    private static void tap(MapMainFragment map, String layerName, double latitude, double longitude) throws Exception {
        MarkerItem item = marker(map, layerName, latitude, longitude);
        assertNotNull(layerName + " shows nothing at " + latitude + "," + longitude, item);
        ItemizedLayer<MarkerItem> layer = layer(map, layerName);
        ((ItemizedLayer.OnItemGestureListener<MarkerItem>) layer).onItemSingleTapUp(layer.getItemList().indexOf(item), item);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static ItemizedLayer<MarkerItem> layer(MapMainFragment map, String name) throws Exception {
        return (ItemizedLayer<MarkerItem>) field(map.mapView, name);
    }

    // ----- the app's singletons and account

    /**
     * The app's managers are singletons made with the first Application of this test JVM, so a
     * setting is also written where they read it.
     */
    private static void turnOn(String setting, Object manager) throws Exception {
        Prefs.editBoolean(RuntimeEnvironment.getApplication(), setting, true);
        Prefs.editBoolean((Context) field(manager, "context"), setting, true);
    }

    private static String signUp() throws Exception {
        RestStandIn.start();
        WebServicesModule module = new WebServicesModule();
        String email = UUID.randomUUID() + "@example.org";
        module.provideRegistrationClient(module.provideAuthenticationClient()).registerWithNornetor(email, "secret", null);
        waitFor(() -> ManagerModule.provideAccountManager(RuntimeEnvironment.getApplication()).isUserConnected());
        return email;
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Lets the main looper run while work off it (lookups, downloads) comes back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle(Duration.ofMillis(20));
        }
        assertTrue("still waiting after 10 s", done.getAsBoolean());
    }

    // ----- the start, as the start command does it

    static MapMainFragment mainScreen() throws Exception {
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        Activity activity = start(intent);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            } else if (activity instanceof fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity && !activity.isFinishing()) {
                activity.findViewById(R.id.btn_showcase_skip).performClick(); // the first launch's tutorial, skipped
            } else if (!activity.isFinishing() && activity.getClass() != launcher) {
                idle();
                return (MapMainFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_lay_content);
            } else {
                Thread.sleep(20);
            }
        }
        throw new AssertionError("no main screen after " + TIMEOUT_MS + " ms");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
