/*
 * Subclass of MapBssTooFarToDisplayView that inflates map_key_layout into itself, loads the
 * notification_in and notification_out animations, and wires taps on the container view to
 * zoomToParkings. After the single inflation, the notifier calls onViewChanged, which sets the
 * click handler and then calls init. The visibility, loader, toast, init and setCurrentZoom calls
 * are posted to the main thread with UiThreadExecutor. waitBeforeHide instead waits 5000 ms on a
 * background thread before running the parent's version.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import fr.nornetor.R;
import fr.nornetor.core.map.MapZoomLevel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapBssTooFarToDisplayView_
    extends MapBssTooFarToDisplayView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the notifier fired only once.
     */
    private boolean isInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapBssTooFarToDisplayView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    private void init_()
    {
        // Registration targets this instance's notifier, and then the notifier that was current
        // before is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.animIn = AnimationUtils.loadAnimation(getContext(), R.anim.notification_in);
        super.animOut = AnimationUtils.loadAnimation(getContext(), R.anim.notification_out);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate()
    {
        if (!isInflated)
        {


            isInflated = true;
            inflate(getContext(), R.layout.map_key_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // If the layout has no container view, taps are not handled.
        View view_container = hasViews.findViewById(R.id.container);
        if (view_container != null)
        {
            view_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapBssTooFarToDisplayView_.this.zoomToParkings();
                }
            });
        }
        // Posted rather than run now, so the setup in the parent's init happens after
        // onViewChanged returns.
        init();
    }

    @Override
    public void showLoader()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.showLoader();
            }
        }, 0L);

    }

    @Override
    public void hideLoader()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.hideLoader();
            }
        }, 0L);

    }

    @Override
    public void displayToast(String text)
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.displayToast(text);
            }
        }, 0L);

    }

    @Override
    public void show()
    {
        // When called from setCurrentZoom, the show is queued behind that posted task, while the
        // waitBeforeHide that follows starts its 5000 ms delay right away.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.show();
            }
        }, 0L);

    }

    @Override
    public void hide()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.hide();
            }
        }, 0L);

    }

    @Override
    public void ensureViewIsShown()
    {
        // The 100 ms delay lets tasks already posted with no delay, such as a show, run first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.ensureViewIsShown();
            }
        }, 100L);

    }

    @Override
    public void ensureViewIsHidden()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.ensureViewIsHidden();
            }
        }, 100L);

    }

    @Override
    public void init()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.init();
            }
        }, 0L);

    }

    @Override
    public void setCurrentZoom(final MapZoomLevel currentZoom)
    {
        // Posting puts the canReDisplay and visibility checks on the main thread, whatever thread
        // reports the zoom level.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBssTooFarToDisplayView_.super.setCurrentZoom(currentZoom);
            }
        }, 0L);

    }

    @Override
    public void waitBeforeHide()
    {
        // Runs the parent's waitBeforeHide on a background thread once 5000 ms have passed since
        // the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MapBssTooFarToDisplayView_.super.waitBeforeHide();
                } catch (Throwable e)
                {
                    // Errors are routed to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

}
