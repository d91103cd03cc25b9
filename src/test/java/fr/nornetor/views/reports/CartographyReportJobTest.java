package fr.nornetor.views.reports;

import static fr.nornetor.views.reports.ReportsScreens.currentScreen;
import static fr.nornetor.views.reports.ReportsScreens.idle;
import static fr.nornetor.views.reports.ReportsScreens.idleFor;
import static fr.nornetor.views.reports.ReportsScreens.mainScreenSignedIn;
import static fr.nornetor.views.reports.ReportsScreens.notice;
import static fr.nornetor.views.reports.ReportsScreens.openMyReports;
import static fr.nornetor.views.reports.ReportsScreens.waitFor;
import static fr.nornetor.views.reports.ReportsScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.views.MainActivity;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.map.MapMainFragment;
import fr.nornetor.views.reports.ReportsScreens.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A cartography report, refused without a description, sent for the map centre, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoZoomControlsShadow.class)
public class CartographyReportJobTest {

    @Before
    public void noTilesFromOutside() {
        ReportsScreens.noTilesFromOutside();
    }

    /**
     * Destroys each activity the helpers started, so none of them is left registered once the test
     * ends.
     */
    @After
    public void leaveTheApp() {
        ReportsScreens.leaveTheApp();
    }

    @Test
    public void cartographyReportNeedsADescriptionAndIsSentForTheMapCentre() throws Exception {
        FragmentActivity main = mainScreenSignedIn();
        // Only id, code and title are set, and the fragment builder receives this object as its
        // argument rather than reading it from the grid.
        ReportType type = new ReportType();
        type.id = 1L;
        type.code = "CARTOGRAPHIC_ISSUE";
        type.title = "Map correction";
        // No present screen opens it; shown as the code's openers show screens.
        ((MainActivity) main).showFragment(new ShowFragmentEvent(MyReportsCreationCartographyFragment_.builder().reportType(type).build()));
        // waitForScreen polls every 20 ms, idling the main looper, until the content container
        // holds this class with its view created, and fails after 60 seconds.
        final MyReportsCreationCartographyFragment cartography = (MyReportsCreationCartographyFragment) waitForScreen(main, MyReportsCreationCartographyFragment_.class);
        // The screen lays out its map, at the zone centre.
        idleFor(1000);

        // The description is still empty here, so the click must raise the report_need_description
        // notice and leave the cartography screen in place.
        cartography.btnSend.performClick();
        idle();
        assertEquals(main.getString(R.string.report_need_description), notice());
        assertTrue(currentScreen(main) instanceof MyReportsCreationCartographyFragment);

        cartography.edtDescription.setText("Sens unique oublié");
        cartography.btnSend.performClick();
        // With the text set, sending succeeds and the main map becomes the current screen again.
        waitForScreen(main, MapMainFragment.class);

        final MyReportsFragment list = openMyReports(main);
        waitFor(new Condition() {
            public boolean met() {
                return list.lstReports.getAdapter() != null && list.lstReports.getAdapter().getCount() == 1;
            }
        });
        Report mine = (Report) list.lstReports.getAdapter().getItem(0);
        assertEquals("Sens unique oublié", mine.description);
        // The zone centre, where the screen put the map.
        assertEquals(Zones.getCenter(main).getLatitude(), mine.geoPoint.getLatitude(), 1e-4);
        // A tolerance of 1e-4 degrees is about 11 metres north-south.
        assertEquals(Zones.getCenter(main).getLongitude(), mine.geoPoint.getLongitude(), 1e-4);
    }
}
