/*
 * Attaches MapItinerarySummaryView to its layout and controls on which thread, and when, its
 * inherited actions run. The constructor registers the view with its own view-changed notifier and
 * loads the in and out animations into animIn and animOut. The first onFinishInflate inflates the
 * layout and fires the notifier, and onViewChanged then binds the two text views, wires the
 * summary and cancel taps and runs init. Loader, toast, show, hide and init are posted to the UI
 * thread at once, while the ensure-shown and ensure-hidden checks are posted with a 100 ms delay.
 * waitBeforeHide instead runs on a background executor after a 5000 ms delay.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import fr.nornetor.R;

public final class MapItinerarySummaryView_
    extends MapItinerarySummaryView
    implements HasViews, OnViewChangedListener
{

    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapItinerarySummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_map_itinerary_summary, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Registration goes into this view's notifier only, and the previous static notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations are loaded while the view is built, before inflation, so they already
        // exist when show or hide first runs.
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.itinerary_summary_in);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.itinerary_summary_out);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave these fields null, and the click wiring below is skipped for any
        // missing view.
        txtFrom = ((TextView) hasViews.findViewById(R.id.txtFrom));
        txtTo = ((TextView) hasViews.findViewById(R.id.txtTo));
        View view_summary = hasViews.findViewById(R.id.summary);
        View view_cancel = hasViews.findViewById(R.id.cancel);
        if (view_summary!= null) {
            view_summary.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapItinerarySummaryView_.this.showItineraryChooser();
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapItinerarySummaryView_.this.cancelItinerary();
                }

            }
            );
        }
        // Binding is followed by init, which still leaves the texts alone if no itinerary has been
        // set yet.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.showLoader();
            }

        }
        , 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.hideLoader();
            }

        }
        , 0L);
    }

    @Override
    public void displayToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.displayToast(message);
            }

        }
        , 0L);
    }

    @Override
    public void show() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.show();
            }

        }
        , 0L);
    }

    @Override
    public void hide() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.hide();
            }

        }
        , 0L);
    }

    @Override
    public void ensureViewIsShown() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.ensureViewIsShown();
            }

        }
        , 100L);
    }

    @Override
    public void ensureViewIsHidden() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.ensureViewIsHidden();
            }

        }
        , 100L);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapItinerarySummaryView_.super.init();
            }

        }
        , 0L);
    }

    @Override
    public void waitBeforeHide() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {
            @Override
            public void execute() {
                try {
                    MapItinerarySummaryView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    // Any failure, including a Throwable, goes to the default uncaught-exception
                    // handler as if the current thread had thrown it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
