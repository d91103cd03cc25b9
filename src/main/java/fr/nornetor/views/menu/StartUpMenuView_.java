/*
 * AndroidAnnotations subclass of StartUpMenuView. The constructor registers the instance on its
 * own view-change notifier. onFinishInflate inflates the startup menu layout once and fires that
 * notifier, and onViewChanged then attaches click listeners that call showMap and showItinerary.
 * The static build method creates an instance in code and triggers the inflation itself.
 * showLoader and hideLoader are forwarded to the UI thread.
 */
package fr.nornetor.views.menu;

import android.content.Context;
import android.view.View;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartUpMenuView_ extends StartUpMenuView
    implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StartUpMenuView_(Context context) {
        super(context);
        initNotifier();
    }

    /**
     * A view created in code is never inflated from XML, so onFinishInflate is called here to
     * inflate and bind it. The inflated flag stops a later call from inflating the layout a second
     * time.
     */
    public static StartUpMenuView build(Context context) {
        StartUpMenuView_ instance = new StartUpMenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.startup_menu, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // The notifier is swapped in only for registration and the previous one is restored
        // afterwards, so registrations made by other views are not affected.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Neither view is kept in a field, and listeners are attached only to views present in the
        // layout.
        View im_locate_me = hasViews.findViewById(R.id.start_up_menu_im_locate_me);
        View rlPlanitinerary = hasViews.findViewById(R.id.start_up_menu_rl_planitinerary);
        if (im_locate_me != null) {
            im_locate_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartUpMenuView_.this.showMap();
                }
            });
        }
        if (rlPlanitinerary != null) {
            rlPlanitinerary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartUpMenuView_.this.showItinerary();
                }
            });
        }
    }

    @Override
    public void showLoader() {
        // The loader calls are run through UiThreadExecutor with no delay, so the superclass work
        // happens on the UI thread whatever thread calls them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StartUpMenuView_.super.showLoader();
            }
        }, 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StartUpMenuView_.super.hideLoader();
            }
        }, 0L);
    }

}
