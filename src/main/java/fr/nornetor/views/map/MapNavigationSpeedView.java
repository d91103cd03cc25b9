/*
 * Speed readout fed by LocationUpdatedEvent. It shows a dash until a fix with a speed arrives,
 * then the rounded speed, and keeps the last value when a fix has none.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.injects.base.BaseFrameLayout;

/**
 * Current speed in km/h during navigation, from the location fixes.
 */
public class MapNavigationSpeedView extends BaseFrameLayout {

    protected TextView txtSpeed;

    public MapNavigationSpeedView(Context context) {
        super(context);
    }

    public MapNavigationSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        txtSpeed.setText("-");
    }

    @Subscribe
    public void onLocationUpdated(LocationUpdatedEvent event) {
        // Example: 12.5 m/s times 3.6 is 45.0, shown as "45 km/h".
        if (event.location != null && event.location.hasSpeed()) {
            // Location speeds are in m/s.
            txtSpeed.setText(Math.round(event.location.getSpeed() * 3.6f) + " km/h");
        }
    }
}
