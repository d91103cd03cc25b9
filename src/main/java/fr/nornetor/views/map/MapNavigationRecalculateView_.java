/*
 * Inflates the recalculate layout once, binds its container into the parent's field, makes a tap
 * on it call recalculateNavigation(), and then runs the parent's init(). Registering with a
 * per-instance notifier in every constructor is what triggers onViewChanged after inflation. The
 * parent's handlers for navigation start, resume, pause, state updates and the too-far event are
 * wrapped so each one runs on the main thread. hideLoader is wrapped in the same way.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNavigationRecalculateView_
    extends MapNavigationRecalculateView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents the layout from being inflated a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationRecalculateView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationRecalculateView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public MapNavigationRecalculateView_(Context context, AttributeSet attrs, int resId) {
        super(context, attrs, resId);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout has to be inflated before notifying, because onViewChanged looks up its
            // child by id.
            inflate(getContext(), R.layout.map_nav_recalculate, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Registers against this instance's notifier only, restoring the previously current
        // notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layNavigationRecalculate = (ViewGroup) hasViews.findViewById(R.id.layNavigationRecalculate);
        // When the layout lacks this container, no tap handler is attached, but init() still runs.
        if (layNavigationRecalculate != null) {
            layNavigationRecalculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the container starts recalculation in the parent.
                    MapNavigationRecalculateView_.this.recalculateNavigation();
                }
            });
        }
        init();
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.hideLoader();
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void startNavigation(final StartNavigationEvent event) {
        // The start event is handed to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.startNavigation(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void resumeNavigation(final OnNavigationResumedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.resumeNavigation(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void pauseNavigation(final OnNavigationPausedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.pauseNavigation(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void navigationStateTooFar(final NavigationStateTooFarEvent event) {
        // The too-far event is also moved to the main thread, like the other four subscriptions.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationRecalculateView_.super.navigationStateTooFar(event);
            }
        }, 0);
    }

}
