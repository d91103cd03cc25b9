/*
 * Wires the navigation panel's layout to the fields of MapMainSlidingNavigationView. Each
 * constructor registers this view as a listener on its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout into the view and fires that notifier, and onViewChanged looks up the text
 * and the list by id and then calls init. Bus events carrying navigation state are rerouted to the
 * main thread before the parent handler updates the views.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_navigation into itself, binds the arrival text and the steps list,
 * then calls init().
 */
public final class MapMainSlidingNavigationView_
    extends MapMainSlidingNavigationView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingNavigationView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingNavigationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public MapMainSlidingNavigationView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_navigation, this);
            // Runs onViewChanged, so the fields are set only after the children exist.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // replaceNotifier makes this view's notifier the current static one and returns the
        // previous one, so the registration lands on this instance only. The previous notifier is
        // restored right after, so any other view being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtNavigationArrival = (TextView) hasViews.findViewById(R.id.txtNavigationArrival);
        lstNavigationInstructions = (ListView) hasViews.findViewById(R.id.lstNavigationInstructions);
        // Called last so that init sees the bound fields.
        init();
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        // The event may be posted from any thread, so the parent call is queued on the main
        // thread, where view updates must happen.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingNavigationView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }

}
