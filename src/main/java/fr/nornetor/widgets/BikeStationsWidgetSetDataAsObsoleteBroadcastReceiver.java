/*
 * Runs when the repeating alarm set by the widget provider fires, and marks every widget of that
 * provider as showing obsolete data. It makes the obsolete footer visible and rebinds the list to
 * the adapter service with the obsolete flag set, all under a partial wake lock.
 */
package fr.nornetor.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;

/**
 * This class is used to display a "Data obsolete" message on a widget.
 */
public class BikeStationsWidgetSetDataAsObsoleteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logs.method(context);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, BikeStationsWidgetSetDataAsObsoleteBroadcastReceiver.class.getName());

        // Keeps the CPU running while the widgets are redrawn for this wake-up alarm.
        wakeLock.acquire();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);
        remoteViews.setTextViewText(R.id.text_data_obsolete, context.getString(R.string.myBikeWidget_footerDataObsolete));
        remoteViews.setViewVisibility(R.id.data_obsolete_container, View.VISIBLE);

        // Widget ListView
        Intent intentService = new Intent(context, BikeStationsWidgetAdapterService.class);
        intentService.putExtra("extra_is_data_obsolete", true);
        // Copying the whole intent, extras included, into its data makes it differ from the
        // provider's adapter intent, whose flag is false, so the two are not treated as the same
        // adapter intent.
        intentService.setData(Uri.parse(intentService.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.bikeStationsList, intentService);

        ComponentName componentName = new ComponentName(context, BikeStationWidgetProvider.class);
        // Updating by component name reaches every placed instance of the widget at once.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);

        if (wakeLock != null) {
            wakeLock.release();
        }
    }

}
