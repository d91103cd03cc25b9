/*
 * Refreshes the widget's station list on request in two passes through the same receiver. A first
 * broadcast without the "extra_bike_stations_already_updated" flag shows a loading text and
 * gathers the saved and nearby stations. It asks BikeStationClient for their availabilities while
 * holding a partial wake lock. On success it redraws the widgets and broadcasts to itself with the
 * flag set, and that second pass only redraws again. updateBikeStations does both redraws: it
 * binds each widget's list to the adapter service with a fresh intent, so the list is rebuilt.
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

import com.github.mathieudebrito.utils.Internet;
import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.injects.GraphRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * This class is used to update the widget data : data are loaded from internet and widget is reloaded.
 */
public class BikeStationsWidgetUpdateDataBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set at the start of onReceive; only the first pass reads them.
     */
    @Inject
    protected AccountManager accountManager;

    @Inject
    protected BikeStationRepository bikeStationRepository;

    @Inject
    protected UserBikeStationRepository userBikeStationRepository;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected BikeStationClient bikeStationClient;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logs.method(context);

        // Must come before the branch below, whose first pass reads every injected field.
        GraphRetriever.from(context).inject(this);

        // A null intent or an absent flag both lead to the download pass; only the receiver's own
        // follow-up broadcast sets the flag to true.
        if (intent == null || !intent.getBooleanExtra("extra_bike_stations_already_updated", false)) {

            // This section will be called by the user, we need to download the availabilities first

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Final so the anonymous callback can release it once the request has finished.
            final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, BikeStationsWidgetUpdateDataBroadcastReceiver.class.getName());

            // Released once the availability callback has run, or at once when no request is
            // sent.
            wakeLock.acquire();

            // Pushes a new layout with the loading text to every widget of the provider before any
            // data work starts.
            this.showLoading(context);

            List<BikeStation> bikeStations = new ArrayList<>();

            // Add user's favorite bike stations
            if (this.accountManager.isUserConnected()) {
                List<UserBikeStation> userBikeStations = this.userBikeStationRepository.all();
                IdList idsBikeStation = new IdList();
                for (UserBikeStation userBikeStation : userBikeStations) {
                    idsBikeStation.add(userBikeStation.idBikeStation);
                }

                bikeStations.addAll(this.bikeStationRepository.get(idsBikeStation));
            }

            // Add near bike stations
            boolean isLocationAvailable = this.geoLocationManager.isGPSEnabled() && this.geoLocationManager.hasGeoLocation();
            if (isLocationAvailable) {
                GeoPoint currentLocation = this.geoLocationManager.getCurrentLocationAsGeoPoint();

                // Uses bounds built from 500 and adds every station inside them, unsorted, not
                // only the three closest that the adapter service keeps.
                Bounds bounds = Bounds.fromGeoPoint(currentLocation, 500);

                List<BikeStation> bikeStationsInBounds = this.bikeStationRepository.inBounds(bounds);

                bikeStations.addAll(bikeStationsInBounds);
            }

            // With no station at all, no request is sent; the widgets show the no-station message
            // and the lock is released at once.
            if (bikeStations.size() > 0) {
                if (Internet.isAvailable(context)) {
                    // Both onSuccess and onFailure end by releasing the lock, so the lock is held
                    // for the whole request.
                    this.bikeStationClient.getAvailabilities(bikeStations, new NornetorCallback() {

                        @Override
                        public void onSuccess(final Object object) {
                            try {
                                // The finally block releases the lock even if the cast or the
                                // redraw throws.
                                this.onAvailabilitiesLoaded((List<BikeStationAvailability>) object);
                            } finally {
                                BikeStationsWidgetUpdateDataBroadcastReceiver.this.releaseLock(wakeLock);
                            }
                        }

                        @Override
                        public void onFailure(final ClientFailure clientFailure) {
                            BikeStationsWidgetUpdateDataBroadcastReceiver.this.showError(context);
                            BikeStationsWidgetUpdateDataBroadcastReceiver.this.releaseLock(wakeLock);
                        }

                        public void onAvailabilitiesLoaded(final List<BikeStationAvailability> bikeStations) {
                            // Now you can reload the ListView with those availabilities
                            BikeStationsWidgetUpdateDataBroadcastReceiver.this.updateBikeStations(context.getApplicationContext(), false);

                            // Sends the flagged broadcast to this same receiver, so a second pass
                            // redraws the widgets and shows the warning only if the network is
                            // unavailable by then.
                            Intent intentBroadcast = new Intent(context, BikeStationsWidgetUpdateDataBroadcastReceiver.class);
                            intentBroadcast.putExtra("extra_bike_stations_already_updated", true);
                            context.sendBroadcast(intentBroadcast);
                        }

                    });
                } else {
                    // Without network, no availabilities are fetched; the widgets are redrawn with
                    // the warning visible and the adapter told the data is obsolete.
                    this.updateBikeStations(context.getApplicationContext(), true);
                    this.releaseLock(wakeLock);
                }
            } else {
                this.showNoStation(context);
                this.releaseLock(wakeLock);
            }

        } else {
            // Now bike stations have been updated, so we need to refresh the UI

            Logs.debug(this, "bikeStations already updated");

            // Second pass: the warning is shown exactly when the network is unavailable right now.
            this.updateBikeStations(context, !Internet.isAvailable(context));
        }

    }

    /**
     * Update bike stations on the widget list view. A data warning message is displayed or hidden according to
     * {@code showWarning}.
     *
     * @param context Context.
     * @param showWarning If true, display a data warning message. If false remove this warning message.
     */

    public void updateBikeStations(final Context context, final boolean showWarning) {
        Logs.method(this);

        // Each placed widget gets its own layout and adapter intent; with none placed, the id
        // array is empty and nothing is updated.
        ComponentName componentName = new ComponentName(context, BikeStationWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        for (int i = 0; i < appWidgetIds.length; i++) {
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);
            remoteViews.setTextViewText(R.id.text_data_obsolete, context.getString(R.string.myBikeWidget_footerDataObsolete));
            // The footer text is always the obsolete message; showWarning only decides whether its
            // container is visible, and the same flag goes to the adapter intent.
            remoteViews.setViewVisibility(R.id.data_obsolete_container, showWarning ? View.VISIBLE : View.GONE);

            Intent intentService = new Intent(context, BikeStationsWidgetAdapterService.class);
            intentService.putExtra("extra_is_data_obsolete", showWarning);
            // The data is the intent URI as scheme, the widget id and a random UUID as fragment.
            // Each call therefore yields an intent unlike any earlier one, and the list gets a new
            // factory with the current obsolete flag.
            intentService.setData(Uri.fromParts(intentService.toUri(Intent.URI_INTENT_SCHEME), String.valueOf(appWidgetIds[i]), UUID.randomUUID().toString()));

            remoteViews.setViewVisibility(R.id.bikeStationsList, View.VISIBLE);
            // Asks the list's current factory to reload its data before the new adapter intent is
            // attached.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.bikeStationsList);
            remoteViews.setRemoteAdapter(R.id.bikeStationsList, intentService);

            // Update the widget
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }
    }

    /**
     * Release the power lock.
     *
     * @param wakeLock Power lock.
     */
    public void releaseLock(final PowerManager.WakeLock wakeLock) {
        // Checking isHeld makes a repeated release, or one on a lock never acquired, do nothing
        // instead of throwing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Display a loading view in widget.
     *
     * @param context Context.
     */
    public void showLoading(final Context context) {
        Logs.method(this);

        RemoteViews remoteViewLoading = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);
        remoteViewLoading.setTextViewText(R.id.text_data_obsolete, context.getString(R.string.myBikeWidget_footerLoadingBikeStations));

        ComponentName componentName = new ComponentName(context, BikeStationWidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViewLoading);
    }

    /**
     * Display no stations message in widget.
     *
     * @param context Context.
     */
    public void showNoStation(final Context context) {
        Logs.method(this);

        // Unlike the loading and error views, this one makes the message visible and hides the
        // list, so the message takes the list's place.
        RemoteViews remoteViewLoading = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);
        remoteViewLoading.setTextViewText(R.id.text_data_obsolete, context.getString(R.string.myBikeWidget_noStation));
        remoteViewLoading.setViewVisibility(R.id.text_data_obsolete, View.VISIBLE);
        remoteViewLoading.setViewVisibility(R.id.bikeStationsList, View.GONE);

        ComponentName componentName = new ComponentName(context, BikeStationWidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViewLoading);
    }

    /**
     * Display a error view in widget.
     *
     * @param context Context.
     */
    public void showError(final Context context) {
        Logs.method(this);

        RemoteViews remoteViewLoading = new RemoteViews(context.getPackageName(), R.layout.layout_widget_bike_stations);
        // Same full-layout update as showLoading but with the error text; onFailure calls it
        // before the lock is released.
        remoteViewLoading.setTextViewText(R.id.text_data_obsolete, context.getString(R.string.myBikeWidget_errorLoadingBikeStations));

        ComponentName componentName = new ComponentName(context, BikeStationWidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViewLoading);
    }

}
