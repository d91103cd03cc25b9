package fr.nornetor.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.views.reports.NoZoomControlsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The layers dialog of the main map, in a class of its own: its POI categories are those the start stored, and the
 * app's singletons keep the first application they were given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoZoomControlsShadow.class, MapMainScreenTest.PlaceGeocoder.class})
public class MapLayersDialogTest {

    @After
    public void tearDown() {
        new MapMainScreenTest().tearDown();
    }

    @Test
    public void layersDialogSavesAChoiceAndShowsItAgain() throws Exception {
        MapMainFragment map = MapMainScreenTest.mainScreen();
        Context app = RuntimeEnvironment.getApplication();
        boolean before = Prefs.getBoolean(app, "show_facilities");

        map.viewMapLayers.imgLayers.performClick();
        MapMainScreenTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each main category of the stored POIs has its line, also the one whose code the app does not know.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.mapLayerFacilityCategories)).getChildCount());
        ViewGroup facilities = (ViewGroup) dialog.findViewById(R.id.mapLayerFacilities);
        // The line's check box follows its icon.
        facilities.getChildAt(1).performClick();
        MapMainScreenTest.idle();

        assertNotEquals(before, Prefs.getBoolean(app, "show_facilities"));
        assertEquals(View.GONE, dialog.findViewById(R.id.mapLayerFacilitiesCategories).getVisibility());

        dialog.dismiss();
        MapMainScreenTest.idle();
        map.viewMapLayers.imgLayers.performClick();
        MapMainScreenTest.idle();
        ViewGroup again = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mapLayerFacilities);
        assertEquals(!before, ((CheckBox) again.getChildAt(1)).isChecked());
    }
}
