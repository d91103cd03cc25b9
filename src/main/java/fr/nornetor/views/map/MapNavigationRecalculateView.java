/*
 * The recalculate button's visibility follows navigation events. It appears on
 * NavigationStateTooFarEvent or on a state update flagged isTooFar. It is hidden on start, resume
 * and pause, on a state update that is not too far, and after a tap. A tap hides it before posting
 * RecalculateNavigationEvent, leaving the route request to whoever handles that event.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.core.navigation.events.RecalculateNavigationEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.injects.base.BaseFrameLayout;

/**
 * Button offered while the user is off the route during navigation; a tap asks for a new route
 * from the current position.
 */
public class MapNavigationRecalculateView extends BaseFrameLayout {

    protected ViewGroup layNavigationRecalculate;

    public MapNavigationRecalculateView(Context context) {
        super(context);
    }

    public MapNavigationRecalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapNavigationRecalculateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        // Hidden until an off-route signal arrives.
        layNavigationRecalculate.setVisibility(View.GONE);
    }

    public void recalculateNavigation() {
        // Hiding first keeps a second tap from posting another request; a later too-far signal
        // shows the button again.
        layNavigationRecalculate.setVisibility(View.GONE);
        bus.post(new RecalculateNavigationEvent());
    }

    @Subscribe
    public void startNavigation(StartNavigationEvent event) {
        layNavigationRecalculate.setVisibility(View.GONE);
    }

    @Subscribe
    public void resumeNavigation(OnNavigationResumedEvent event) {
        layNavigationRecalculate.setVisibility(View.GONE);
    }

    @Subscribe
    public void pauseNavigation(OnNavigationPausedEvent event) {
        layNavigationRecalculate.setVisibility(View.GONE);
    }

    @Subscribe
    public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
        // Every update decides visibility, so the button hides itself as soon as the user is back
        // on the route; a null state also hides it.
        layNavigationRecalculate.setVisibility(event.state != null && event.state.isTooFar ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void navigationStateTooFar(NavigationStateTooFarEvent event) {
        layNavigationRecalculate.setVisibility(View.VISIBLE);
    }
}
