package fr.nornetor.views.rides.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

import fr.nornetor.core.rides.RideStep;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.bus.AppBus;

/**
 * The dialog of a ride step tapped on the map: its title and description.
 */
public class RideSteps {

    public static void dialog(Context context, AppBus bus, Picasso imageLoader, RideStep rideStep) {
        Dialogs.notify(context, rideStep.title, rideStep.description == null ? "" : rideStep.description);
    }
}
