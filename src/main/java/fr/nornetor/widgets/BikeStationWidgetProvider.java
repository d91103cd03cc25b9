package fr.nornetor.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.views.SplashScreenActivity_;

/**
 * This class is used to display a list of bike stations in a widget.
 */
public class BikeStationWidgetProvider extends AppWidgetProvider {

    /**
     * This key is not read or written anywhere in this class.
     */
    public static String EXTRA_BIKE_STATION_ID = "fr.nornetor.widgets.BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID";

    /**
     * Runs when the first instance of this widget is placed, so the obsolete-data alarm starts
     * before any update arrives.
     */
    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);

        Logs.method(this);

        this.scheduleObsoleteAlarm(context);
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);

        Logs.method(this);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BikeStationsWidgetSetDataAsObsoleteBroadcastReceiver.class);
        PendingIntent pendingIntentSetAsObsolete = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingIntentSetAsObsolete);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);

        Logs.method(this);

        // super.onReceive already dispatches the standard widget callbacks. For an update
        // broadcast this then rebuilds every instance of the provider, not only the ids the intent
        // carries.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            this.refreshWidgets(context);
        }
    }

    /**
     * Builds one full layout per widget: the list adapter, the item click template, and the hidden
     * data-obsolete footer whose click starts a data refresh.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        Logs.method(this);

        for (int i = 0; i < appWidgetIds.length; i++) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);

            // Set up the intent that starts the service
            Intent intentService = new Intent(context, BikeStationsWidgetAdapterService.class);
            intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            intentService.putExtra("extra_is_data_obsolete", false);

            // When intents are compared, the extras are ignored, so we need to embed the extras into the data so that the extras will not be ignored
            intentService.setData(Uri.parse(intentService.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(R.id.bikeStationsList, intentService);

            Intent intentActivity = SplashScreenActivity_.intent(context).get();
            // Request code 0 with FLAG_UPDATE_CURRENT: extras are ignored when intents are
            // matched, so all widgets share this PendingIntent and each call overwrites its
            // extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.bikeStationsList, pendingIntent);

            // Refresh intent
            Intent intent = new Intent(context, BikeStationsWidgetUpdateDataBroadcastReceiver.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Flags 0 returns an existing matching PendingIntent unchanged. The refresh receiver
            // only checks its already-updated extra, which is absent here, so a click always
            // starts a download.
            PendingIntent pendingIntentWidgetRefresh = PendingIntent.getBroadcast(context, 0, intent, 0);

            // The footer starts hidden; the obsolete alarm receiver makes it visible again.
            remoteViews.setViewVisibility(R.id.data_obsolete_container, View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.data_obsolete_container, pendingIntentWidgetRefresh);

            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }

        // Scheduling with the same PendingIntent replaces the previous alarm, so repeated updates
        // do not stack alarms.
        this.scheduleObsoleteAlarm(context);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Schedule an alarm for the data of the widget, if the alarm ring, it means that data will be too old and we
     * need to show a message to the user.
     *
     * @param context Context.
     */
    private void scheduleObsoleteAlarm(final Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, BikeStationsWidgetSetDataAsObsoleteBroadcastReceiver.class);

        PendingIntent pendingIntentSetAsObsolete = PendingIntent.getBroadcast(context, 0, intent, 0);

        // First fire fifteen minutes from now, then every fifteen minutes; RTC_WAKEUP wakes the
        // device for each one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntentSetAsObsolete);
    }

    /**
     * Refresh the widgets.
     *
     * @param context Context.
     */
    private void refreshWidgets(final Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        this.onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), BikeStationWidgetProvider.class.getName())));
    }

}
