/*
 * Inflates the instructions layout once, binds the ViewPager into the parent's field and then runs
 * the parent's init(), which needs that field to be set. Loader display, displayInstruction and
 * both bus handlers are moved onto the main thread by wrapping each parent call in a task. Because
 * displayInstruction is overridden here, the parent's own calls to it from init() and from its
 * handlers also pass through the main thread first.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.ResumeNavigationEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNavigationInstructionsView_
    extends MapNavigationInstructionsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationInstructionsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_instructions, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Briefly makes this view's notifier the current one so the registration below attaches to
        // it, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vpgNavigationSteps = (ViewPager) hasViews.findViewById(R.id.vpgNavigationSteps);
        // Must come after the ViewPager binding, because init() calls setAdapter on that field
        // without checking it for null.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsView_.super.showLoader();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsView_.super.hideLoader();
            }
        }, 0);
    }

    @Override
    public void displayInstruction(final int position) {
        // Also defers the parent's counter update and post, so pendingDisplays only changes on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsView_.super.displayInstruction(position);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationResumed(final ResumeNavigationEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsView_.super.onNavigationResumed(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }

}
