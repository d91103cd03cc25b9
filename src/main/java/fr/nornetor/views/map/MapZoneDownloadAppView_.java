/*
 * Builds the concrete zone banner. The first onFinishInflate inflates lay_map_zone_download_app,
 * and onViewChanged then binds both text views, wires btn_see_more to seeMore and calls init.
 * Construction registers this view on its own OnViewChangedNotifier and loads the slide-in and
 * slide-out animations. Most overrides re-post the parent method to the UI thread through
 * UiThreadExecutor. ensureViewIsShown and ensureViewIsHidden wait 100 ms first, and waitBeforeHide
 * runs on a background executor after 5000 ms.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.utils.Zone;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapZoneDownloadAppView_
    extends MapZoneDownloadAppView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the first onFinishInflate the only one that inflates, which stops a repeat call from
     * adding duplicate children.
     */
    private boolean injected_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapZoneDownloadAppView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    @Override
    public void onFinishInflate() {
        if (!injected_) {
            injected_ = true;
            inflate(getContext(), R.layout.lay_map_zone_download_app, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewListener() {
        // Swaps in this instance's notifier so the registration below lands on it. The previously
        // current notifier is restored at the end.
        OnViewChangedNotifier temp = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The inherited animIn and animOut are set during construction, before any inflation or
        // show/hide call can use them.
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_top);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
        OnViewChangedNotifier.replaceNotifier(temp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtMessage = ((TextView) hasViews.findViewById(R.id.txt_message));
        txtZoneName = ((TextView) hasViews.findViewById(R.id.txt_zone_name));
        {
            // The button is not stored in a field. It is looked up only to attach the click
            // listener, and is skipped when the layout lacks it.
            View view = hasViews.findViewById(R.id.btn_see_more);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapZoneDownloadAppView_.this.seeMore();
                    }
                });
            }
        }
        // This is the posted override, so the parent init, including reading the feature flag,
        // runs on a later UI-thread pass. Bounds passed in before then are stored but not checked,
        // because isEnabled is still false.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.showLoader();
            }
        }
        , 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.hideLoader();
            }
        }
        , 0);
    }

    @Override
    public void displayToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.displayToast(text);
            }
        }
        , 0);
    }

    @Override
    public void show() {
        // Show and hide are queued. Calls from displayAvailability and
        // checkLocationForZonePromotion therefore take effect on the UI thread in posting order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.show();
            }
        }
        , 0);
    }

    @Override
    public void hide() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.hide();
            }
        }
        , 0);
    }

    @Override
    public void ensureViewIsShown() {
        // The 100 ms delay lets work already queued, such as the show task, run before the parent
        // check runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.ensureViewIsShown();
            }
        }
        , 100);
    }

    @Override
    public void ensureViewIsHidden() {
        // Hiding uses the same 100 ms delay as showing.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.ensureViewIsHidden();
            }
        }
        , 100);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.init();
            }
        }
        , 0);
    }

    @Override
    public void displayAvailability(final Zone zone) {
        // currentZone is tested when the queued task runs, not when the call is made. If two zones
        // are queued quickly, the first task to run sets currentZone and the second returns
        // without changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapZoneDownloadAppView_.super.displayAvailability(zone);
            }
        }
        , 0);
    }

    @Override
    public void waitBeforeHide() {
        // The task runs the parent waitBeforeHide on a background thread after a 5000 ms delay, so
        // the caller is not blocked during the wait.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000, "") {
            @Override
            public void execute() {
                try {
                    MapZoneDownloadAppView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so the
                    // executor does not swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
