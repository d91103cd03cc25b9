/*
 * Builds one widget row per bike station from the station list, user location and favorite
 * repository given to the constructor. getCount and getViewAt read that list directly, and
 * onDataSetChanged does nothing, so the rows show whatever the list holds when the host asks. Each
 * row shows availability as colored HTML text and a station icon. It also shows a distance line
 * only when the user is inside the zone bounds, and a favorite icon. Its label carries a fill-in
 * intent with the station id.
 */
package fr.nornetor.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.views.bikestations.utils.BikeStationAvailabilities;

import java.util.List;

/**
 * Class responsible for updating content of the widget
 */
public class BikeStationsWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;

    /**
     * When true, open stations show their capacity instead of the live bike and place counts.
     */
    private boolean showCapacity;

    /**
     * Positions in this list are the widget item positions and ids; the constructor keeps the
     * caller's reference as given.
     */
    private List<BikeStation> stations;

    /**
     * May be null, in which case the distance line is hidden for every row.
     */
    private GeoPoint userLocation;

    private UserBikeStationRepository favoriteRepository;

    public BikeStationsWidgetViewsFactory(Context context, GeoPoint userLocation, UserBikeStationRepository favoriteRepository, boolean showCap, List<BikeStation> users) {
        this.context = context;
        showCapacity = showCap;
        stations = users;

        this.userLocation = userLocation;

        this.favoriteRepository = favoriteRepository;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public RemoteViews getViewAt(int i) {
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.view_bike_station_widget_list_item);
        BikeStation bikeStation = stations.get(i);
        Logs.debug(this, "" + bikeStation);
        remoteView.setTextViewText(R.id.widget_list_item_text, bikeStation.label);
        StringBuilder txt = new StringBuilder();

        // Color resources are ARGB ints, and substring(2) drops the two alpha hex digits to get an
        // #RRGGBB string for the font tag, e.g. 0xFF00FF00 gives "ff00ff00" and then "#00ff00".
        // Green is kept for open stations with at least five bikes.
        String color = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.green)).substring(2);

        // A closed station shows only a red closed label and the warning icon, whatever
        // showCapacity says.
        if (bikeStation.status == BikeStation.Status.CLOSED) {
            color = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.red)).substring(2);
            txt.append("<font color='" + color + "'>");
            txt.append(context.getString(R.string.CLOSED));
            txt.append("</font>");
            remoteView.setImageViewResource(R.id.widget_list_bike_station_image, R.drawable.ic_warning);
        } else {
            if (showCapacity) {
                color = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.darkGrey)).substring(2);
                txt.append("<font color='" + color + "'>");
                txt.append(context.getResources()
                        .getString(R.string.STATION_CAPACITY) + " : " + bikeStation.capacity);
                txt.append("</font>");
                // Capacity mode uses the warning icon too, since it shows no live availability.
                remoteView.setImageViewResource(R.id.widget_list_bike_station_image, R.drawable.ic_warning);
            } else {
                // Fewer than five bikes turns the count red: 4 bikes give red, 5 stay green.
                if (bikeStation.availableBikes < 5) {
                    color = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.red)).substring(2);
                }
                String availableBikes = "" + bikeStation.availableBikes;
                String availablePlaces = "" + bikeStation.availablePlaces;
                // A negative place count means availability is unknown, so both counts show "?".
                // The plural choice and the icon below still use the raw numbers.
                if (bikeStation.availablePlaces < 0) {
                    availableBikes = "?";
                    availablePlaces = "?";
                }
                txt.append("<font color='" + color + "'>");
                // The plural string is used only above one, so 0 and 1 both take the singular
                // form.
                txt.append(availableBikes + " " +
                        context.getResources()
                                .getString((bikeStation.availableBikes > 1) ? R.string
                                        .text_available_bikes : R.string.text_available_bike));
                txt.append("</font>");
                txt.append("<br>");
                txt.append(" <b>" + availablePlaces + " " +
                        context.getResources()
                                .getString((bikeStation.availablePlaces > 1) ? R.string
                                        .text_available_places : R.string.text_available_place) + "</b>");
                remoteView.setImageViewResource(R.id.widget_list_bike_station_image, BikeStationAvailabilities
                        .getImageResource(context, bikeStation));
            }
        }

        // Adding html text
        remoteView.setTextViewText(R.id.widget_list_item_counts, Html.fromHtml(txt.toString()));

        boolean userLocationReady = userLocation != null;
        // The bounds check runs only with a known location, so contains is never called with null.
        boolean loc_ok = userLocationReady ? Zones.getBounds(context).contains(userLocation) : false;

        // Show distance if user location is valid
        if (userLocationReady && loc_ok) {
            // Show text located near the user
            remoteView.setViewVisibility(R.id.widget_list_located_near_user, View.VISIBLE);
            remoteView.setViewVisibility(R.id.widget_list_dist_to_current_loc, View.VISIBLE);
            double dist = bikeStation.location.distanceTo(userLocation);
            remoteView.setTextViewText(R.id.widget_list_dist_to_current_loc,
                    context.getString(R.string.dist_to_current_loc) + " " + Distances.format(dist));
        } else {
            // Hide text located near the user
            remoteView.setViewVisibility(R.id.widget_list_located_near_user, View.GONE);
            remoteView.setViewVisibility(R.id.widget_list_dist_to_current_loc, View.GONE);
        }

        // If it is a favorite station
        if (favoriteRepository.isFavorite(bikeStation.id)) {
            remoteView.setViewVisibility(R.id.widget_list_favorite_icon, View.VISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.widget_list_favorite_icon, View.GONE);
        }

        // Sending bike station id
        Intent fillInIntent = new Intent();
        Bundle extras = new Bundle();
        // The id is sent as a string; Android merges this fill-in intent into the collection's
        // pending intent template when the row is clicked.
        extras.putString(BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID, bikeStation.id + "");
        fillInIntent.putExtras(extras);
        // Only the station label responds to clicks, not the whole row.
        remoteView.setOnClickFillInIntent(R.id.widget_list_item_text, fillInIntent);

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so if the list is reordered, an id points to a different
        // station.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {

    }

}
