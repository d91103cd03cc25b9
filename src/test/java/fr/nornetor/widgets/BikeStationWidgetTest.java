package fr.nornetor.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import fr.nornetor.core.account.SharedPrefsAccountManager;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.user.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import restserver.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class BikeStationWidgetTest {

    @Test
    public void widgetListsTheFavouriteStationsAndItsFooterRefreshesTheirAvailability() throws Exception {
        RestStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // Signed in, with two favourites among the stored stations, whose availability is not known yet.
        SharedPrefsAccountManager.getInstance(context).connect(new User(), "token");
        new UserBikeStation(station(1L, "Commerce", 47.213, -1.558)).save();
        new UserBikeStation(station(2L, "Gare Nord", 47.2175, -1.542)).save();
        station(3L, "Ile", 47.205, -1.555);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = widgets.createWidget(BikeStationWidgetProvider.class, R.layout.layout_widget_bike_stations);
        View footer = widgets.getViewFor(widgetId).findViewById(R.id.data_obsolete_container);
        assertEquals(View.GONE, footer.getVisibility());
        // The data is to be flagged as old a while after this refresh, not within the minute.
        long obsoleteIn = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("obsolete in " + obsoleteIn + " ms", obsoleteIn > 60000);
        // The favourites come first (nearby stations follow when a position is known).
        List<String> rows = rows(context);
        assertTrue(rows.toString(), rows.size() >= 2);
        assertTrue(rows.get(0), rows.get(0).startsWith("Commerce: ? vélo"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Gare Nord: ? vélo"));

        // Tapping the "obsolete data" footer downloads the availabilities and refreshes the list. (The alarm shows
        // the footer through an update by provider, which Robolectric does not apply, so the footer is tapped where
        // it stands.)
        footer.performClick();
        for (long end = System.currentTimeMillis() + 20000; !refreshed(context) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(refreshed(context));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, widgets.getViewFor(widgetId).findViewById(R.id.data_obsolete_container).getVisibility());
        rows = rows(context);
        assertTrue(rows.get(0), rows.get(0).startsWith("Commerce: 7 vélos"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Gare Nord: 2 vélos"));
    }

    /**
     * The receiver re-broadcasts to itself once the availabilities are in.
     */
    private static boolean refreshed(Context context) {
        for (Intent intent : shadowOf((android.app.Application) context).getBroadcastIntents()) {
            if (intent.getBooleanExtra("extra_bike_stations_already_updated", false)) {
                return true;
            }
        }
        return false;
    }

    private static BikeStation station(long id, String label, double latitude, double longitude) {
        BikeStation station = new BikeStation();
        station.id = id;
        station.providerId = 1;
        station.label = label;
        station.location = new GeoPoint(latitude, longitude, 0);
        station.capacity = 20;
        station.availablePlaces = -1;
        station.status = BikeStation.Status.OPEN;
        station.save();
        return station;
    }

    /**
     * Binds the list's adapter service as the widget host does and renders each row.
     */
    private static List<String> rows(Context context) {
        Intent intent = new Intent(context, BikeStationsWidgetAdapterService.class);
        BikeStationsWidgetAdapterService service = Robolectric.buildService(BikeStationsWidgetAdapterService.class, intent).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            View row = factory.getViewAt(i).apply(context, new FrameLayout(context));
            rows.add(((TextView) row.findViewById(R.id.widget_list_item_text)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.widget_list_item_counts)).getText());
        }
        service.onDestroy();
        return rows;
    }
}
