package fr.nornetor.views.bikestations.utils;

import android.content.Context;

import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;

/**
 * The marker image of a station's availability: closed stations get the warning icon, the others
 * the marker of their share of available bikes, by steps of 5 percent (upper bound inclusive).
 */
public class BikeStationAvailabilities {

    public static int getImageResource(Context context, BikeStation bikeStation) {
        if (bikeStation.status == BikeStation.Status.CLOSED) {
            return R.drawable.ic_warning;
        }
        int total = bikeStation.availableBikes + bikeStation.availablePlaces;
        int bucket = 0;
        if (bikeStation.availableBikes > 0 && total > 0) {
            bucket = Math.min(100, (int) Math.ceil(bikeStation.availableBikes * 100.0f / total / 5.0f) * 5);
        }
        return context.getResources().getIdentifier("marker_bss_" + bucket, "drawable", context.getPackageName());
    }
}
