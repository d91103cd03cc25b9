/*
 * Gives the ride summary banner its layout, animations and click handling, and keeps its display
 * work on the main thread. The constructor loads the slide-in and slide-out animations that show()
 * and hide() play. It also registers the view for the view-changed notice that onFinishInflate
 * sends once the layout is inflated. onViewChanged then binds the fields and wires the clicks
 * before init() runs. Each display method checks the current looper: on the main thread it runs
 * the inherited code at once, and from any other thread it posts a task that calls the same method
 * again, this time on the main thread.
 */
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

    /**
     * Blocks a second inflation if onFinishInflate is called again; without it the layout's
     * children would be added to this view twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapRideSummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view's own notifier is swapped in only for the registration, so the listener lands
        // in it and not in the one that was current; the earlier notifier is put back at the end
        // of the constructor.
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
            // Adds the layout's children to this view, then notifies, which calls onViewChanged
            // with this view as the source of the findViewById lookups.
            inflate(getContext(), R.layout.view_map_ride_summary, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, so the click listeners below are
        // set only on views that exist.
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
        // init() comes after the bindings so it can use the bound fields.
        init();
    }

    @Override
    public void showLoader() {
        // Main-thread check: here the inherited code runs at once. From another thread the task is
        // posted with no delay, and the forwarder calls showLoader again; on the main thread that
        // second call takes this branch. The methods below follow the same pattern.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.showLoader();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new ShowLoaderCall(MapRideSummaryView_.this).invokeOuter();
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
                new HideLoaderCall(MapRideSummaryView_.this).invokeOuter();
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
                new ShowCall(MapRideSummaryView_.this).invokeOuter();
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
                new HideCall(MapRideSummaryView_.this).invokeOuter();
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
                new EnsureViewIsShownCall(MapRideSummaryView_.this).invokeOuter();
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
                new EnsureViewIsHiddenCall(MapRideSummaryView_.this).invokeOuter();
            }
        }, 0);
    }

    @Override
    public void displayToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.displayToast(text);
            return;
        }
        // text is final so the posted task can pass it on to the forwarder.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new DisplayToastCall(MapRideSummaryView_.this, text).invokeOuterWithArg();
            }
        }, 0);
    }

    @Override
    public void waitBeforeHide() {
        // Runs on a background thread after 5000 ms. The inherited waitBeforeHide calls hide(),
        // and this class's hide() posts the work to the main thread, so the banner starts hiding
        // about 5 s after this call if it is still visible.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000L, "") {
            @Override
            public void execute() {
                try {
                    MapRideSummaryView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    // Any throwable is handed, with the worker thread, to the process's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Forwards a call to the enclosing view.
    static class ShowLoaderCall {
      final MapRideSummaryView_ outer;
      ShowLoaderCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.showLoader();
      }
    }

    // Forwards a call to the enclosing view.
    static class ShowCall {
      final MapRideSummaryView_ outer;
      ShowCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.show();
      }
    }

    // Forwards a call with a text argument to the enclosing view.
    static class DisplayToastCall {
      /**
       * Holds the text from the posted call until the forwarder runs on the main thread.
       */
      final String text;
      final MapRideSummaryView_ outer;
      DisplayToastCall(MapRideSummaryView_ outer, String text) {
        this.outer = outer;
    this.text = text;
      }
      public  void  invokeOuterWithArg() {
         outer.displayToast(text);
      }
    }

    // Forwards a call to the enclosing view.
    static class WaitBeforeHideCall {
      final MapRideSummaryView_ outer;
      WaitBeforeHideCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.waitBeforeHide();
      }
    }

    // Forwards a call to the enclosing view.
    static class HideCall {
      final MapRideSummaryView_ outer;
      HideCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.hide();
      }
    }

    // Forwards a call to the enclosing view.
    static class EnsureViewIsShownCall {
      final MapRideSummaryView_ outer;
      EnsureViewIsShownCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.ensureViewIsShown();
      }
    }

    // Forwards a call to the enclosing view.
    static class HideLoaderCall {
      final MapRideSummaryView_ outer;
      HideLoaderCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.hideLoader();
      }
    }

    // Forwards a call to the enclosing view.
    static class EnsureViewIsHiddenCall {
      final MapRideSummaryView_ outer;
      EnsureViewIsHiddenCall(MapRideSummaryView_ outer) {
        this.outer = outer;
      }
      public  void  invokeOuter() {
         outer.ensureViewIsHidden();
      }
    }
}
