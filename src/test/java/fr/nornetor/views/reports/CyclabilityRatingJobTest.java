package fr.nornetor.views.reports;

import static fr.nornetor.views.reports.ReportsScreens.clickType;
import static fr.nornetor.views.reports.ReportsScreens.currentScreen;
import static fr.nornetor.views.reports.ReportsScreens.idle;
import static fr.nornetor.views.reports.ReportsScreens.idleFor;
import static fr.nornetor.views.reports.ReportsScreens.mainScreenSignedIn;
import static fr.nornetor.views.reports.ReportsScreens.openMyReports;
import static fr.nornetor.views.reports.ReportsScreens.waitFor;
import static fr.nornetor.views.reports.ReportsScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.views.reports.ReportsScreens.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rating a street's cyclability from the "my reports" grid, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoZoomControlsShadow.class)
public class CyclabilityRatingJobTest {

    @Before
    public void noTilesFromOutside() {
        ReportsScreens.noTilesFromOutside();
    }

    @After
    public void leaveTheApp() {
        ReportsScreens.leaveTheApp();
    }

    @Test
    public void streetNearTheMapCentreIsRatedOnlyOnceVotedAndListedInMyReports() throws Exception {
        FragmentActivity main = mainScreenSignedIn();
        // clickType clicks the first grid item whose ReportType code matches, and throws an
        // AssertionError when none does.
        clickType(openMyReports(main), "RATE_CYCLABILITY");
        final MyReportsCreationCyclabilityFragment rating = (MyReportsCreationCyclabilityFragment) waitForScreen(main, MyReportsCreationCyclabilityFragment_.class);

        // The screen opens on the zone centre; once its map has stood still, the wheel lists the streets
        // near the map centre.
        final GeoAddress opened = rating.geoAddress;
        // This moves the main-looper clock one second forward and runs the callbacks due by then,
        // without any real waiting.
        idleFor(1000);
        waitFor(new Condition() {
            public boolean met() {
                // The comparison is by reference with the address held at opening. It holds only
                // once the screen has stored a different GeoAddress object and isLoading is false.
                return rating.geoAddress != opened && !rating.isLoading;
            }
        });
        assertEquals(1, rating.streets.size());
        assertEquals("Rue du Centre", rating.streets.get(0).name);

        // No vote yet: sending does nothing.
        rating.btnSend.performClick();
        idle();
        // No notice is checked here; the only proof that nothing was sent is that the rating
        // screen is still current.
        assertTrue(currentScreen(main) instanceof MyReportsCreationCyclabilityFragment);

        // The assertions below expect this up vote to be stored as rating 5.
        rating.imgVoteUp.performClick();
        rating.btnSend.performClick();
        // A rating returns to the "my reports" screen rather than the map. openMyReports then
        // clicks the menu again and waits for a different MyReportsFragment instance, so the list
        // is loaded anew.
        waitForScreen(main, MyReportsFragment_.class);
        final MyReportsFragment list = openMyReports(main);
        waitFor(new Condition() {
            public boolean met() {
                return list.lstReports.getAdapter() != null && list.lstReports.getAdapter().getCount() == 1;
            }
        });
        CyclabilityRating mine = (CyclabilityRating) list.lstReports.getAdapter().getItem(0);
        assertEquals("Rue du Centre", mine.osmName);
        assertEquals(5, mine.rating);
    }
}
