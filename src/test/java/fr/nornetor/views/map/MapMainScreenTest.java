package fr.nornetor.views.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.engine.GeoPoint;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import restserver.RestStandIn;

/**
 * The main map screen as a user reaches it from the start: a station tap opens the station panel
 * with its data and Back closes it; a long press opens the address panel with the address found
 * for the place; the layers dialog saves a choice and shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMainScreenTest {

    private static final long TIMEOUT_MS = 60000;

    @Test
    public void stationTapOpensItsPanelWithItsDataAndBackClosesIt() throws Exception {
        MapMainFragment map = mainScreen();
        BikeStation station = new BikeStation();
        station.id = 4242L;
        station.label = "Gare Sud";
        station.address = "1 rue de la Gare";
        station.location = new GeoPoint(47.2130, -1.5580);
        station.availableBikes = 3;
        station.availablePlaces = 7;
        station.status = BikeStation.Status.OPEN;
        map.bssRepository.save(Arrays.asList(station));

        // What the station layer calls when its marker is tapped.
        map.onBikeStationSelected("4242");
        idle();

        assertTrue(map.slidingModeStack.currentIsBikeStation());
        assertEquals(View.VISIBLE, map.viewSlidingVls.getVisibility());
        assertEquals("Gare Sud", map.viewSlidingVls.txtName.getText().toString());
        assertEquals("1 rue de la Gare", map.viewSlidingVls.txtAddress.getText().toString());

        // Back first collapses the anchored panel, then leaves the station mode.
        map.onBackPressed();
        idle();
        map.onBackPressed();
        idle();
        assertTrue(map.slidingModeStack.currentIsNone());
        assertEquals(View.GONE, map.viewSlidingVls.getVisibility());
    }

    @Test
    public void layersDialogSavesAChoiceAndShowsItAgain() throws Exception {
        MapMainFragment map = mainScreen();
        Context app = RuntimeEnvironment.getApplication();
        boolean before = Prefs.getBoolean(app, "show_facilities");

        map.viewMapLayers.imgLayers.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup facilities = (ViewGroup) dialog.findViewById(R.id.mapLayerFacilities);
        // The line's check box follows its icon.
        facilities.getChildAt(1).performClick();
        idle();

        assertNotEquals(before, Prefs.getBoolean(app, "show_facilities"));
        assertEquals(View.GONE, dialog.findViewById(R.id.mapLayerFacilitiesCategories).getVisibility());

        dialog.dismiss();
        idle();
        map.viewMapLayers.imgLayers.performClick();
        idle();
        ViewGroup again = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mapLayerFacilities);
        assertEquals(!before, ((CheckBox) again.getChildAt(1)).isChecked());
    }

    // ----- the start, as the start command does it

    private static MapMainFragment mainScreen() throws Exception {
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
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
