/*
 * Subclass of MapBearingCompassView that inflates map_rotation_view into itself, binds img_bearing
 * with a click handler calling onBearingClicked, and loads map_key_out as animOut. After the
 * single inflation in onFinishInflate, the notifier calls onViewChanged, which binds the image and
 * calls init. init is not posted here, so it runs at once and calls waitBeforeHide. Bearing
 * changes, hideWithAnimation and hide are posted to the main thread, while waitBeforeHide waits
 * 3000 ms on a background thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import fr.nornetor.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapBearingCompassView_
    extends MapBearingCompassView
    implements HasViews, OnViewChangedListener
{

    private boolean isInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapBearingCompassView_(Context context)
    {
        super(context);
        init_();
    }

    public MapBearingCompassView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public MapBearingCompassView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_()
    {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned in the constructor, before init can start the hide countdown that ends in
        // hideWithAnimation using this animation.
        super.animOut = AnimationUtils.loadAnimation(getContext(), R.anim.map_key_out);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate()
    {
        if (!isInflated)
        {


            isInflated = true;
            inflate(getContext(), R.layout.map_rotation_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        imgBearing = ((ImageView) hasViews.findViewById(R.id.img_bearing));
        // If the layout has no img_bearing, no click handler is set.
        if (imgBearing != null)
        {
            imgBearing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapBearingCompassView_.this.onBearingClicked();
                }
            });
        }
        // Runs synchronously, so the 3000 ms hide countdown begins as soon as the views are bound.
        init();
    }

    @Override
    public void showLoader()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.showLoader();
            }
        }, 0L);

    }

    @Override
    public void hideLoader()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.hideLoader();
            }
        }, 0L);

    }

    @Override
    public void displayToast(String text)
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.displayToast(text);
            }
        }, 0L);

    }

    @Override
    public void onBearingChanged(float bearing)
    {
        // Posting lets callers on any thread change the bearing, while the rotation and visibility
        // update run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.onBearingChanged(bearing);
            }
        }, 0L);

    }

    @Override
    public void hideWithAnimation()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.hideWithAnimation();
            }
        }, 0L);

    }

    @Override
    public void hide()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapBearingCompassView_.super.hide();
            }
        }, 0L);

    }

    @Override
    public void waitBeforeHide()
    {
        // After 3000 ms the parent's waitBeforeHide runs on the background thread. It calls
        // hideWithAnimation, which this class posts back to the main thread, so the fade starts
        // there.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 3000L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MapBearingCompassView_.super.waitBeforeHide();
                } catch (Throwable e)
                {
                    // Failures go to the default uncaught exception handler instead of vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

}
