package fr.nornetor.views.map;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates view_map_ride_summary, binds the ride title and icon, makes a tap on the banner select
 * the ride and the close icon cancel it. Calls from other threads are replayed on the main thread
 * through the MapRideSummaryView_$N forwarders; waitBeforeHide waits 5 s in the background.
 */
public final class MapRideSummaryView_
    extends MapRideSummaryView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapRideSummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.notification_in);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.notification_out);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_map_ride_summary, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgIcon = (ImageView) hasViews.findViewById(R.id.imgIcon);
        txtTitle = (TextView) hasViews.findViewById(R.id.txtTitle);
        View layRideSummary = hasViews.findViewById(R.id.layRideSummary);
        View imgCancel = hasViews.findViewById(R.id.imgCancel);
        if (layRideSummary != null) {
            layRideSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapRideSummaryView_.this.showRide();
                }
            });
        }
        if (imgCancel != null) {
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapRideSummaryView_.this.cancelRide();
                }
            });
        }
        init();
    }

    @Override
    public void showLoader() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.showLoader();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$3(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.hideLoader();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$9(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$4(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void hide() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.hide();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$7(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void ensureViewIsShown() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.ensureViewIsShown();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$8(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void ensureViewIsHidden() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.ensureViewIsHidden();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$10(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void displayToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.displayToast(text);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new MapRideSummaryView_$5(MapRideSummaryView_.this, text).invokeOuterWithArg();
            }
        }, 0);
    }

    @Override
    public void waitBeforeHide() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {
            @Override
            public void execute() {
                try {
                    MapRideSummaryView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
