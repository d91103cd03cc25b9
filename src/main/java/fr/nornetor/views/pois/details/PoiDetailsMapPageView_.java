/*
 * Queues displayPoi and hideLoader onto the main thread, each through a task and a static
 * forwarder that calls the base method, so the override is not entered again. Views are bound when
 * onFinishInflate first inflates the layout and notifies this view, after which init() runs.
 * setPoi can add the map only after that, since it needs layPoiMap.
 */
package fr.nornetor.views.pois.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates view_poi_details_map, binds the map container and replays displayPoi and hideLoader on
 * the main thread through the PoiDetailsMapPageView_$N forwarders.
 */
public final class PoiDetailsMapPageView_
    extends PoiDetailsMapPageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again on a later onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PoiDetailsMapPageView_(Context context) {
        super(context);
        initNotifier();
    }

    public PoiDetailsMapPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_poi_details_map, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The static registration goes to the current notifier, so this view's notifier is swapped
        // in for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init() runs only after layPoiMap is bound, so it may use it.
        layPoiMap = (ViewGroup) hasViews.findViewById(R.id.layPoiMap);
        init();
    }

    /**
     * The tasks call these forwarders, which reach the base methods; calling the public overrides
     * instead would only queue the call once more.
     */
    static void callSuperDisplayPoi(PoiDetailsMapPageView_ view) {
        view.superDisplayPoi();
    }

    static void callSuperHideLoader(PoiDetailsMapPageView_ view) {
        view.superHideLoader();
    }

    private void superDisplayPoi() {
        super.displayPoi();
    }

    private void superHideLoader() {
        super.hideLoader();
    }

    @Override
    public void displayPoi() {
        // setPoi calls this for each point, and the base displayPoi's own hideLoader call is
        // queued again, so the loader closes one turn after the map is centred.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new DisplayPoiTask(PoiDetailsMapPageView_.this).run();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new HideLoaderTask(PoiDetailsMapPageView_.this).run();
            }
        }, 0);
    }

    /**
     * Holds the view so that run() can later forward to callSuperDisplayPoi.
     */
    static class DisplayPoiTask
    {
      final PoiDetailsMapPageView_ view;

      DisplayPoiTask(PoiDetailsMapPageView_ view)
      {
        this.view = view;
      }

      public void run()
      {
        PoiDetailsMapPageView_.callSuperDisplayPoi(view);
      }
    }

    /**
     * Holds the view so that run() can later forward to callSuperHideLoader.
     */
    static class HideLoaderTask
    {
      final PoiDetailsMapPageView_ view;

      HideLoaderTask(PoiDetailsMapPageView_ view)
      {
        this.view = view;
      }

      public void run()
      {
        PoiDetailsMapPageView_.callSuperHideLoader(view);
      }
    }
}
