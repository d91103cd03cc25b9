/*
 * Subclass of MapBaseDataLoadedView that inflates the base_map_view_loading layout into itself,
 * loads the notification_in and notification_out animations, and moves its calls onto the right
 * thread. Construction registers the view with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and fires that notifier, whose callback runs init. The show, hide,
 * loader, toast and init calls are posted to the main thread through UiThreadExecutor.
 * waitBeforeHide runs the parent's version on a background thread after a 5000 ms delay.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import fr.nornetor.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapBaseDataLoadedView_
        extends MapBaseDataLoadedView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is added only once, even if the framework calls it
     * again.
     */
    private boolean isInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapBaseDataLoadedView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    private void init_()
    {
        // Swaps in this instance's notifier so the registration below attaches to it rather than
        // to whichever notifier was current; the previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Loaded in the constructor, before inflation, so both animations exist by the time
        // onViewChanged calls init.
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.notification_in);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.notification_out);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate()
    {
        if (!isInflated)
        {


            isInflated = true;
            inflate(getContext(), R.layout.base_map_view_loading, this);
            // Triggers onViewChanged, which is the only place this class calls init from.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {

        init();
    }

    @Override
    public void showLoader()
    {
        // runTask posts even when the caller is already on the main thread, so the parent's
        // showLoader runs later, not before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.showLoader();
            }
        }, 0L);

    }

    @Override
    public void hideLoader()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.hideLoader();
            }
        }, 0L);

    }

    @Override
    public void displayToast(String text)
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.displayToast(text);
            }
        }, 0L);

    }

    @Override
    public void show()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.show();
            }
        }, 0L);

    }

    @Override
    public void hide()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.hide();
            }
        }, 0L);

    }

    @Override
    public void ensureViewIsShown()
    {
        // With a 100 ms delay, a show or hide that was posted with no delay just before this call
        // runs first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.ensureViewIsShown();
            }
        }, 100L);

    }

    @Override
    public void ensureViewIsHidden()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.ensureViewIsHidden();
            }
        }, 100L);

    }

    @Override
    public void init()
    {
        // Because init is posted, the call from onViewChanged returns before the parent's setup
        // has run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBaseDataLoadedView_.super.init();
            }
        }, 0L);

    }

    @Override
    public void waitBeforeHide()
    {
        // Waits 5000 ms on a background thread, then runs the parent's waitBeforeHide on that
        // thread rather than on the main one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MapBaseDataLoadedView_.super.waitBeforeHide();
                } catch (Throwable e)
                {
                    // Any failure is handed to the default uncaught exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }



}
