/*
 * Round-trips the DBFlow repositories for reports, saved itineraries, bike stations, rides and
 * report types through the database. FlowManager is initialised before each test and destroyed
 * after it, and reopenDatabases repeats that cycle within a test so later reads must come from
 * what was stored. The report and itinerary helpers build filled-in entities. The tests cover
 * persistence of fields, queries by bounds and by id lists, updates of a duplicate id, and a
 * failing batch leaving no rows.
 */
package fr.nornetor.core.common.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.repositories.DbFlowBikeStationRepository;
import fr.nornetor.core.bikestations.repositories.InMemoryBikeStationAvailabilityRepository;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.ItineraryType;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.repositories.DbFlowSavedItineraryRepository;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportStatus;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.repositories.DBFlowReportRepository;
import fr.nornetor.core.reports.repositories.DBFlowReportTypeRepository;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.repositories.DBFlowRideRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBFlowRepositoriesTest {

    private Context context;

    @Before
    public void openDatabases() {
        context = RuntimeEnvironment.getApplication();
        FlowManager.init(context);
    }

    @After
    public void closeDatabases() {
        FlowManager.destroy();
    }

    /**
     * Destroying and re-initialising FlowManager opens the databases again, so the reads that
     * follow can only return what was actually written.
     */
    private void reopenDatabases() {
        FlowManager.destroy();
        FlowManager.init(context);
    }

    /**
     * Fills both the raw latitude and longitude fields and the GeoPoint from the same values; the
     * round-trip test reads geoPoint and created back, and status is the first ReportStatus
     * constant so no particular value is named.
     */
    private static Report report(long id, double latitude, double longitude) {
        Report report = new Report();
        report.id = id;
        report.latitude = latitude;
        report.longitude = longitude;
        report.geoPoint = new GeoPoint(latitude, longitude);
        report.created = new DateTime(2020, 5, 4, 10, 30);
        report.status = ReportStatus.values()[0];
        report.description = "report " + id;
        return report;
    }

    private static SavedItinerary itinerary(String id, String computedRouteId, ItineraryType type, String description) {
        SavedItinerary itinerary = new SavedItinerary();
        itinerary.id = id;
        itinerary.computedRoutedId = computedRouteId;
        itinerary.type = type;
        itinerary.description = description;
        return itinerary;
    }

    @Test
    public void savedDataIsReadBackAfterTheDatabasesAreReopened() {
        // A one-element array lets the anonymous listener set a flag, since a captured local must
        // be effectively final.
        final boolean[] ended = {false};
        DBFlowReportRepository.getInstance(context, null).save(Arrays.asList(report(1, 45.1, 5.7), report(2, 48.8, 2.3)),
                new RepositoryTransactionListener() {
                    @Override
                    public void onTransactionEnd() {
                        ended[0] = true;
                    }
                });
        DbFlowSavedItineraryRepository itineraries = DbFlowSavedItineraryRepository.getInstance(context);
        // "a" shares route-1 with "b" but has type RIDE; the assertions below expect only the USER
        // item back.
        itineraries.add(itinerary("a", "route-1", ItineraryType.RIDE, "from a ride"));
        itineraries.add(itinerary("b", "route-1", ItineraryType.USER, "first"));
        itineraries.add(itinerary("b", "route-1", ItineraryType.USER, "renamed"));

        reopenDatabases();

        // The save's transaction listener must have fired before the databases were reopened.
        assertTrue(ended[0]);
        Report read = DBFlowReportRepository.getInstance(context, null).get("2");
        assertEquals("report 2", read.description);
        assertEquals(48.8, read.geoPoint.getLatitude(), 1e-9);
        assertEquals(new DateTime(2020, 5, 4, 10, 30).getMillis(), read.created.getMillis());
        assertEquals(ReportStatus.values()[0], read.status);
        // Saving "b" twice updated its row; recognize only matches the user's own itineraries.
        assertEquals(1, itineraries.getAllFavorites().size());
        assertEquals("renamed", itineraries.recognize("route-1").description);
    }

    @Test
    public void queriesByBoundsAndByIdsReturnTheRightRows() {
        DBFlowReportRepository reports = DBFlowReportRepository.getInstance(context, null);
        reports.save(Arrays.asList(report(1, 45.1, 5.7), report(2, 48.8, 2.3), report(3, 45.2, 5.9)), null);
        List<Long> inGrenoble = new ArrayList<>();
        // Reports 1 (45.1, 5.7) and 3 (45.2, 5.9) lie within longitudes 5.6 to 6.0 and latitudes
        // 45.0 to 45.3, report 2 (48.8, 2.3) lies outside, and the result must list ids 1 then 3.
        for (Report report : reports.inBounds(new Bounds(5.6, 6.0, 45.3, 45.0))) {
            inGrenoble.add(report.id);
        }
        assertEquals(Arrays.asList(1L, 3L), inGrenoble);

        DbFlowBikeStationRepository stations = DbFlowBikeStationRepository.getInstance(context, InMemoryBikeStationAvailabilityRepository.getInstance(context));
        List<BikeStation> saved = new ArrayList<>();
        for (long id = 1; id <= 4; id++) {
            BikeStation station = new BikeStation();
            station.id = id;
            station.label = "station " + id;
            // Latitude is 45 + id / 10, so stations 1 to 4 sit at 45.1, 45.2, 45.3 and 45.4, all
            // on longitude 5.7.
            station.location = new GeoPoint(45 + id / 10.0, 5.7);
            saved.add(station);
        }
        stations.save(saved);
        IdList ids = new IdList();
        ids.add(2L);
        ids.add(4L);
        // Id 9 was never saved, so the lookup returns only stations 2 and 4, in that order.
        ids.add(9L);
        List<BikeStation> byIds = stations.get(ids);
        assertEquals(2, byIds.size());
        assertEquals("station 2", byIds.get(0).label);
        assertEquals("station 4", byIds.get(1).label);
        // Only station 2, at latitude 45.2, falls between 45.15 and 45.25.
        assertEquals(1, stations.inBounds(new Bounds(5.6, 5.8, 45.25, 45.15)).size());

        // A ride is in the bounds by its centre, wherever it starts.
        Ride ride = new Ride();
        ride.id = 5;
        ride.latitude_center = 45.2;
        ride.longitude_center = 5.9;
        ride.latitude_a = 45.2;
        // The start longitude 6.2 lies past the 6.0 edge while the centre longitude 5.9 is inside,
        // so the one ride found below was matched by its centre.
        ride.longitude_a = 6.2;
        DBFlowRideRepository rides = DBFlowRideRepository.getInstance(context);
        rides.save(Arrays.asList(ride), null);
        assertEquals(1, rides.inBounds(new Bounds(5.6, 6.0, 45.3, 45.0)).size());
    }

    @Test
    public void aBatchThatFailsLeavesNothingWritten() {
        ReportType first = new ReportType();
        first.id = 1;
        first.code = "first";
        DBFlowReportTypeRepository types = DBFlowReportTypeRepository.getInstance(context);
        try {
            // The second element is null, so saving the batch throws NullPointerException even
            // though the first type is valid.
            types.save(Arrays.asList(first, null));
            fail("a null report type cannot be saved");
        } catch (NullPointerException expected) {
        }
        // Type 1 must be absent and the table empty, so the batch is written in full or not at
        // all.
        assertNull(types.get(1));
        assertTrue(types.isEmpty());
    }
}
