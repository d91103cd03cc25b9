package fr.nornetor.views.reports;

import static fr.nornetor.views.reports.ReportsScreens.clickType;
import static fr.nornetor.views.reports.ReportsScreens.currentScreen;
import static fr.nornetor.views.reports.ReportsScreens.idle;
import static fr.nornetor.views.reports.ReportsScreens.idleFor;
import static fr.nornetor.views.reports.ReportsScreens.mainScreenSignedIn;
import static fr.nornetor.views.reports.ReportsScreens.notice;
import static fr.nornetor.views.reports.ReportsScreens.openMyReports;
import static fr.nornetor.views.reports.ReportsScreens.waitFor;
import static fr.nornetor.views.reports.ReportsScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;
import fr.nornetor.views.map.MapMainFragment;
import fr.nornetor.views.map.vtm.layers.ReportLayer;
import fr.nornetor.views.reports.ReportsScreens.Condition;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.layers.Layer;
import org.oscim.layers.marker.MarkerItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A photo report made from the "my reports" grid (after the base-data sync filled it), refused
 * until it has its photo and description, then found in the user's reports, its details reviewed, and its marker on
 * the main map opening its panel; against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoZoomControlsShadow.class)
public class ReportsJobsTest {

    @Before
    public void noTilesFromOutside() {
        ReportsScreens.noTilesFromOutside();
    }

    @After
    public void leaveTheApp() {
        ReportsScreens.leaveTheApp();
    }

    @Test
    public void photoReportIsRefusedUntilCompleteThenFoundInMyReportsAndOnTheMapAndReviewed() throws Exception {
        FragmentActivity main = mainScreenSignedIn();
        MyReportsFragment myReports = openMyReports(main);
        // The grid holds the report types the base-data sync stored at the start.
        assertEquals(2, myReports.grdReportTypes.getAdapter().getCount());
        // CARTOGRAPHIC_ISSUE from the grid opens ReportCreationFragment, the photo screen, not the
        // cartography screen the other test builds by hand.
        clickType(myReports, "CARTOGRAPHIC_ISSUE");
        final ReportCreationFragment creation = (ReportCreationFragment) waitForScreen(main, ReportCreationFragment_.class);

        // The screen lays out its map over the zone, whose centre is picked once the map has stood still; the
        // user then drags the map to the place, picked in the same way.
        idleFor(1000);
        // geocoding is private and read through reflection. The condition waits for a first
        // address and no lookup still running before the map is moved.
        waitFor(new Condition() {
            public boolean met() throws Exception {
                return creation.geoAddress != null && !geocoding(creation);
            }
        });
        ((org.osmdroid.views.MapView) creation.mapView.getView()).getController().setCenter(new org.osmdroid.util.GeoPoint(47.2061, -1.5642));
        idleFor(600);
        idleFor(600);
        waitFor(new Condition() {
            public boolean met() throws Exception {
                // A latitude within 1e-4 of 47.2061 proves the stored address is the dragged-to
                // place and not the zone centre picked first.
                return creation.geoAddress != null && Math.abs(creation.geoAddress.getLatitude() - 47.2061) < 1e-4 && !geocoding(creation);
            }
        });

        creation.edtDescription.setText("Piste effacée");
        creation.btnSend.performClick();
        idle();
        // A description alone is refused with the report_photo notice, because no photo has been
        // taken yet.
        assertEquals(main.getString(R.string.report_photo), notice());

        // The camera app answers the intent: it fills the file the app named (announced to the media store).
        MediaScanner media = Robolectric.setupContentProvider(MediaScanner.class, "media");
        creation.getView().findViewById(R.id.imgCamera).performClick();
        // The camera click must start an ACTION_IMAGE_CAPTURE activity for result that names an
        // output URI.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // scanned is the path the app handed to the provider. An 8×8 JPEG is written there as a
        // camera app would.
        File photo = new File(media.scanned);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries RESULT_OK and no data intent, so the app has to take the photo from
        // the file it named.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        // The photo is now present; emptying the description isolates the other check, which must
        // raise report_need_description.
        creation.edtDescription.setText("");
        creation.btnSend.performClick();
        idle();
        assertEquals(main.getString(R.string.report_need_description), notice());
        assertTrue(currentScreen(main) instanceof ReportCreationFragment);

        creation.edtDescription.setText("Piste effacée");
        creation.btnSend.performClick();
        waitForScreen(main, MyReportsFragment_.class);
        final MyReportsFragment list = openMyReports(main);
        waitFor(new Condition() {
            public boolean met() {
                return list.lstReports.getAdapter() != null && list.lstReports.getAdapter().getCount() == 1;
            }
        });
        Report mine = (Report) list.lstReports.getAdapter().getItem(0);
        assertEquals("Piste effacée", mine.description);
        // A non-null photo URL shows the photo travelled with the report.
        assertNotNull("the photo went with it", mine.toPhoto().url);

        // The click passes a null view, position 0 and id 0, which is enough for the list's
        // handler to open the details screen.
        list.lstReports.performItemClick(null, 0, 0);
        final MyReportsViewFragment details = (MyReportsViewFragment) waitForScreen(main, MyReportsViewFragment_.class);
        assertEquals("Piste effacée", details.txtDescription.getText().toString());
        details.getView().findViewById(R.id.btnAddReview).performClick();
        ReviewCreationFragment review = (ReviewCreationFragment) waitForScreen(main, ReviewCreationFragment_.class);
        // A review with no comment is refused with the same report_need_description text.
        review.btnSend.performClick();
        idle();
        assertEquals(main.getString(R.string.report_need_description), notice());
        review.edtComment.setText("Toujours effacée");
        review.btnSend.performClick();
        // This is the current details fragment after the review, fetched again rather than reusing
        // the earlier reference.
        final MyReportsViewFragment detailsAgain = (MyReportsViewFragment) waitForScreen(main, MyReportsViewFragment_.class);
        waitFor(new Condition() {
            public boolean met() {
                ListAdapter reviews = detailsAgain.commentsView.lstReviews.getAdapter();
                // One review in the comments list shows the review was saved and listed.
                return reviews != null && reviews.getCount() == 1;
            }
        });

        // Back on the map, with the reports layer switched on, at the place: the report's marker opens its panel.
        while (!(currentScreen(main) instanceof MapMainFragment)) {
            // Each back press is idled so the fragment transaction completes before the loop
            // checks the current screen again.
            main.onBackPressed();
            idle();
        }
        // The VTM MapView sits somewhere inside layMap and is found by a depth-first search.
        org.oscim.android.MapView vtm = find(main.findViewById(R.id.layMap), org.oscim.android.MapView.class);
        main.findViewById(R.id.mapLayers).performClick();
        idle();
        Dialog layers = ShadowDialog.getLatestDialog();
        ((ViewGroup) layers.findViewById(R.id.mapLayerSignals)).getChildAt(1).performClick();
        idle();
        layers.dismiss();
        // The scale 1 << 17 = 131072 is zoom level 17 in VTM, where scale is 2 to the zoom.
        vtm.map().setMapPosition(47.2061, -1.5642, 1 << 17);
        // Firing MOVE_EVENT with the new position lets the map's listeners react as they would to
        // a user's move.
        vtm.map().events.fire(org.oscim.map.Map.MOVE_EVENT, vtm.map().getMapPosition());
        idleFor(1000);
        ReportLayer reportLayer = null;
        // If several ReportLayer instances are present, the last one in layer order is kept.
        for (Layer layer : vtm.map().layers()) {
            if (layer instanceof ReportLayer) {
                reportLayer = (ReportLayer) layer;
            }
        }
        assertNotNull("reports are on the map", reportLayer);
        TextView panel = (TextView) main.findViewById(R.id.txtReportDescription);
        boolean found = false;
        // Markers are tapped one by one, idling after each, until the panel shows the description.
        // The !found test stops the loop at the first match.
        for (int i = 0; i < reportLayer.size() && !found; i++) {
            MarkerItem marker = reportLayer.getItemList().get(i);
            reportLayer.onItemSingleTapUp(i, marker);
            idle();
            found = "Piste effacée".equals(panel.getText().toString());
        }
        assertTrue("the report's marker opens its panel", found);
    }

    /**
     * getDeclaredField throws NoSuchFieldException if the field is renamed, which fails the
     * waiting condition.
     */
    private static boolean geocoding(ReportCreationFragment creation) throws Exception {
        java.lang.reflect.Field field = ReportCreationFragment.class.getDeclaredField("geocoding");
        field.setAccessible(true);
        return field.getBoolean(creation);
    }

    /**
     * The search returns the view itself when it matches, otherwise the first match among its
     * children in child order, and null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric has no media provider. Android hands the file a camera intent names to it (MediaStore.scanFile)
     * before the camera starts; this one keeps the path and answers a content URI, as the media provider does.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * scanned is null until call runs, and only the last argument received is kept.
         */
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            // The same content URI is returned for every file, under the EXTRA_STREAM key.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
