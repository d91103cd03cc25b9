package fr.nornetor.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import fr.nornetor.services.UserActivityLiveStatsService_;

/**
 * Implementation of App Widget functionality.
 */
public class LiveActivityStatsShortcutWidget extends AppWidgetProvider {

    /**
     * Every widget id gets the same text and click target. Request code 0 with an identical
     * service intent yields one PendingIntent shared by all instances.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        CharSequence widgetText = context.getString(R.string.appwidget_text_relive_last_activity);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_live_stats_shortcut);
        views.setTextViewText(R.id.appwidget_text, widgetText);

        // Launch activity service
        views.setOnClickPendingIntent(R.id.appwidget_icon_shortcut, PendingIntent.getService(context, 0, UserActivityLiveStatsService_.intent
                (context).get(), 0));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id in the batch is rebuilt fully and pushed separately.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

}
