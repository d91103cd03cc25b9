/*
 * Inflates the next-instruction layout once, binds its container and image into the parent's
 * fields and then runs the parent's init(). Each of the three constructors registers this view
 * with its own notifier, which calls onViewChanged once inflation has happened. hideLoader,
 * updateNextInstruction and the four bus handlers for resume, pause, state updates and forced
 * state updates are wrapped so the parent's versions run on the main thread. Otto delivers events
 * on the thread that posted them, so this wrapping lets events posted elsewhere safely reach
 * views.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.NavigationStateForceUpdatedEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.OnNavigationPausedEvent;
import fr.nornetor.core.navigation.events.OnNavigationResumedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNavigationNextInstructionView_
    extends MapNavigationNextInstructionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so that a repeated onFinishInflate skips adding the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationNextInstructionView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationNextInstructionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public MapNavigationNextInstructionView_(Context context, AttributeSet attrs, int resId) {
        super(context, attrs, resId);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflation adds the layout as children of this view; the notifier then binds them.
            inflate(getContext(), R.layout.map_nav_next_instruction, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Only this view's notifier receives the listener, and the previously current notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layNavigationInstructionNext = (ViewGroup) hasViews.findViewById(R.id.layNavigationInstructionNext);
        imgNextInstruction = (ImageView) hasViews.findViewById(R.id.imgNextInstruction);
        // Runs once both views are bound, so init() can use them.
        init();
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.hideLoader();
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationResumed(final OnNavigationResumedEvent event) {
        // The event is captured as a final variable and passed to the parent when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.onNavigationResumed(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationPaused(final OnNavigationPausedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.onNavigationPaused(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationStateForceUpdated(final NavigationStateForceUpdatedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.onNavigationStateForceUpdated(event);
            }
        }, 0);
    }

    @Override
    public void updateNextInstruction(final NavigationState navState) {
        // Any call to this method, including one made by the parent class, runs the parent's
        // update through the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationNextInstructionView_.super.updateNextInstruction(navState);
            }
        }, 0);
    }

}
