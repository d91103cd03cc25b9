/*
 * Connects the ride panel's layout to MapMainSlidingRideView. The constructors register this view
 * on its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that
 * notifier. onViewChanged then binds the three texts, hooks the route button to goToRide and calls
 * init. The handler for the floating action button event is rerouted to the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.views.events.floatingactionbutton.OnFabRideClickedEvent;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_ride and binds its texts and button.
 */
public final class MapMainSlidingRideView_
    extends MapMainSlidingRideView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingRideView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingRideView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_ride, this);
            // Triggers onViewChanged with the children in place.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Swaps this view's notifier in as current only while registering, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtRideTitle = (TextView) hasViews.findViewById(R.id.txtRideTitle);
        txtRideSummary = (TextView) hasViews.findViewById(R.id.txtRideSummary);
        txtRideDescription = (TextView) hasViews.findViewById(R.id.txtRideDescription);
        View btnGoToRide = hasViews.findViewById(R.id.btnGoToRide);
        // When the layout has no such button, no listener is attached.
        if (btnGoToRide != null) {
            btnGoToRide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingRideView_.this.goToRide();
                }
            });
        }
        // Writes nothing until a ride is set.
        init();
    }

    @Override
    @Subscribe
    public void goToRide(final OnFabRideClickedEvent event) {
        // Runs the parent handler on the main thread, whatever thread the bus delivered on.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingRideView_.super.goToRide(event);
            }
        }, 0);
    }
}
