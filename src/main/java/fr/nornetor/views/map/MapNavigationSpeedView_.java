/*
 * Subclass of MapNavigationSpeedView that inflates map_nav_speed into itself once, binds txtSpeed
 * and calls init, which puts the dash in place. The constructors register the view with its own
 * notifier, and onFinishInflate fires it. Location events are queued onto the main thread before
 * the base handler sets the text.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_nav_speed and shows location updates on the main thread.
 */
public final class MapNavigationSpeedView_
    extends MapNavigationSpeedView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a repeat call does not inflate again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationSpeedView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationSpeedView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_speed, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtSpeed = (TextView) hasViews.findViewById(R.id.txtSpeed);
        init();
    }

    @Override
    @Subscribe
    public void onLocationUpdated(final LocationUpdatedEvent event) {
        // The base handler writes to a TextView, so it is queued onto the main thread, and this
        // method returns before the speed changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationSpeedView_.super.onLocationUpdated(event);
            }
        }, 0);
    }
}
