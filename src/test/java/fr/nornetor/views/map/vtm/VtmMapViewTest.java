/*
 * Robolectric tests that show a VtmMapView inside a plain Activity, then move and zoom it, add
 * markers, paths and the user location, and play touch events through its view. The assertions
 * check the map state and the strings the listener has recorded. Every listener callback appends a
 * label to the shared calls list, which the tests only check for membership. settle() runs after
 * each step that animates or posts work, so the assertions read the state the map ends in.
 */
package fr.nornetor.views.map.vtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlaceType;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.vtm.layers.MainBikeItineraryLayer;
import fr.nornetor.views.map.vtm.layers.MainPedestrianItineraryLayer;
import fr.nornetor.views.map.vtm.layers.SecondaryBikeItineraryLayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.android.cache.TileCache;
import org.oscim.core.Point;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VtmMapViewTest {

    /**
     * The other test positions lie within about 0.001 degree of this point, so they stay on screen
     * once the map is zoomed close here.
     */
    private static final GeoPoint GRENOBLE = new GeoPoint(45.1885, 5.7245);

    private VtmMapView mapView;
    /**
     * Labels in arrival order; a station or report label carries its id, so a station with id 42
     * is recorded as "station 42".
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The map is shown the way the main screen shows it: in a layout, with its listener, set up and resumed.
     */
    @Before
    public void showMap() throws Exception {
        // setup() creates, starts and resumes the activity before the map view is attached to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new VtmMapView(activity);
        activity.setContentView(mapView.getView());
        mapView.setMapListener(new NornetorMapView.Listener() {
            public void onScroll() { calls.add("scroll"); }
            public void onZoom() { calls.add("zoom"); }
            public void onBearingChanged(float newBearing) { calls.add("bearing"); }
            public void onLongPress(GeoPoint geoPoint) { calls.add("longPress"); }
            public void onSingleTap(GeoPoint geoPoint) { calls.add("tap"); }
            public void onBikeStationSelected(String stationID) { calls.add("station " + stationID); }
            public void onReportSelected(String reportID) { calls.add("report " + reportID); }
        });
        // settle() here lets layout and the first frames run, so the view has a size before the
        // tests work out touch positions from its width and height.
        mapView.setUpMap();
        mapView.onResume();
        settle();
    }

    @Test
    public void movesAndZoomsWhereAskedAndFollowsAFingerDrag() throws Exception {
        mapView.zoomToGeoPoint(GRENOBLE);
        settle();
        // Projecting to the map and back can round the centre, so a tolerance of 1e-5 degree is
        // allowed.
        assertEquals(GRENOBLE.getLatitude(), mapView.getCurrentCenter().getLatitude(), 1e-5);
        assertEquals(GRENOBLE.getLongitude(), mapView.getCurrentCenter().getLongitude(), 1e-5);
        assertEquals(MapZoomLevel.CLOSE, mapView.getCurrentZoomLevel());
        assertTrue(mapView.getCurrentBounds().contains(GRENOBLE));
        assertTrue(calls.contains("zoom"));

        mapView.zoom(MapZoomLevel.VERY_FAR);
        settle();
        assertEquals(MapZoomLevel.VERY_FAR, mapView.getCurrentZoomLevel());

        // a finger drag moves the map, and the listener hears of it once the moves stop
        View view = mapView.getView();
        // The drag goes down at the view centre, makes five moves of 20 px each toward the right
        // and lifts at +100 px after 120 ms. Dragging the content right brings land further west
        // into the centre, so the centre's longitude must drop below the reference point's.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * 20, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + 100, y, 0));
        settle();
        assertTrue(mapView.getCurrentCenter().getLongitude() < GRENOBLE.getLongitude());
        assertTrue(calls.contains("scroll"));
    }

    @Test
    public void showsMarkersPathsAndUserLocationAndAStationTapReachesTheListener() throws Exception {
        mapView.zoomToGeoPoint(GRENOBLE);
        settle();

        BikeStation station = new BikeStation();
        // The listener gets the id as a String, which is why the tap check below looks for
        // "station 42".
        station.id = 42L;
        station.location = new GeoPoint(45.1890, 5.7250);
        station.availableBikes = 3;
        station.availablePlaces = 7;
        mapView.showBicycleSharingSystem(Collections.singletonList(station));

        Report report = new Report();
        report.id = 7L;
        report.latitude = 45.1880;
        report.longitude = 5.7240;
        mapView.showReports(Collections.singletonList(report));

        Poi poi = new Poi();
        poi.location = new GeoPoint(45.1875, 5.7235);
        mapView.showPois(Collections.singletonList(poi));

        Ride ride = new Ride();
        ride.geo_point_a = new GeoPoint(45.1870, 5.7230);
        mapView.showRides(Collections.singletonList(ride));

        UserPlace home = new UserPlace();
        home.type = UserPlaceType.HOME;
        home.geoPoint = new GeoPoint(45.1895, 5.7255);
        mapView.showUserPlaces(Collections.singletonList(home));

        assertTrue(mapView.isShowingReports());
        assertTrue(mapView.isUserPlaceShowing());
        // Each show call must have added its layer to the map's layer list.
        for (Object layer : Arrays.asList(mapView.bikeStationsLayer, mapView.reportsLayer, mapView.poisLayer, mapView.rideClusterLayer, mapView.userPlacesLayer)) {
            assertTrue(mapView.mMap.layers().contains(layer));
        }

        // the selected itinerary is drawn as main, section by section, the other one as secondary
        mapView.showItineraries(1, Arrays.asList(
                itinerary(1, section(ItineraryTransportMode.PEDESTRIAN), section(ItineraryTransportMode.BIKE)),
                itinerary(2, section(ItineraryTransportMode.BIKE))));
        // The first argument 1 matches the order of the first itinerary. That itinerary gives two
        // main layers in section order, pedestrian then bike, and the other itinerary adds one
        // secondary layer after them: 2 + 1 = 3.
        assertEquals(3, mapView.itineraryLayers.size());
        assertTrue(mapView.itineraryLayers.get(0) instanceof MainPedestrianItineraryLayer);
        assertTrue(mapView.itineraryLayers.get(1) instanceof MainBikeItineraryLayer);
        assertTrue(mapView.itineraryLayers.get(2) instanceof SecondaryBikeItineraryLayer);
        assertTrue(mapView.mMap.layers().containsAll(mapView.itineraryLayers));

        mapView.showUserLocation();
        // The location is pushed straight into the layer, so getCurrentLocation() returns it
        // without any location provider.
        mapView.userLocationLayer.forceLocationChanged(GRENOBLE, true);
        assertTrue(mapView.mMap.layers().contains(mapView.userLocationLayer));
        assertEquals(GRENOBLE, mapView.getCurrentLocation());
        settle();

        // a tap on the station marker, where the map shows it
        Point point = new Point();
        // The code treats the projected point as relative to the view centre, so half the width
        // and height are added to get view pixels. The tap then lands 10 px above the station's
        // position.
        mapView.mMap.viewport().toScreenPoint(new org.oscim.core.GeoPoint(45.1890, 5.7250), point);
        View view = mapView.getView();
        float x = (float) point.x + view.getWidth() / 2f, y = (float) point.y + view.getHeight() / 2f - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after touching down, short enough to count as a single tap and
        // not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // The recorded calls are the failure message, so a miss shows what the listener did hear.
        assertTrue(calls.toString(), calls.contains("station 42"));
        // The marker takes the tap, so the generic single-tap callback must not fire as well.
        assertFalse(calls.contains("tap"));
    }

    @Test
    public void offlineModeKeepsItsTilesApartFromTheOnlineOnes() throws Exception {
        // Offline tiles go to their own database file, tile_offline.db, and switching to offline
        // mode must leave the same online cache object in place.
        TileCache online = mapView.mCacheOnline;
        mapView.setMapMode(MapMode.Offline);
        settle();
        assertSame(online, mapView.mCacheOnline);
        assertTrue(mapView.getView().getContext().getDatabasePath("tile_offline.db").exists());
    }

    /**
     * order is set on the itinerary so that the first argument of showItineraries can pick it as
     * the selected one.
     */
    private static Itinerary itinerary(int order, ItinerarySection... sections) {
        Itinerary itinerary = new Itinerary();
        itinerary.order = order;
        itinerary.sections = Arrays.asList(sections);
        return itinerary;
    }

    /**
     * Each section's geometry is a two-point line near the reference point, so every section has a
     * path that can be drawn.
     */
    private static ItinerarySection section(ItineraryTransportMode mode) {
        ItinerarySection section = new ItinerarySection();
        section.transportMode = mode;
        section.geometry = new GeoLineString();
        section.geometry.add(new GeoPoint(45.1880, 5.7240));
        section.geometry.add(new GeoPoint(45.1890, 5.7250));
        return section;
    }

    /**
     * VTM animates on the wall clock and the view on the looper's clock: both are let run for a while.
     */
    /** VTM animates on the wall clock: waits until the map has stood still for a while (at most about 6 s). */
    private void settle() throws InterruptedException {
        // Each round sleeps 15 ms of real time for VTM and advances the looper by 25 ms for the
        // view. The loop runs at least 40 rounds, about 0.6 s. It stops once 20 rounds in a row
        // read the same centre and zoom, or after 400 rounds, about 6 s. The first round compares
        // with null, so the count of still rounds starts at 0. Any change sets it back to 0.
        String last = null;
        int still = 0;
        for (int i = 0; i < 400 && (i < 40 || still < 20); i++) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            String now = mapView.getCurrentCenter() + " " + mapView.getCurrentZoomLevel();
            still = now.equals(last) ? still + 1 : 0;
            last = now;
        }
    }
}
