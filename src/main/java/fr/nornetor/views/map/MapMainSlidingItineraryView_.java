/*
 * Inflates the itineraries layout into this view once, binds the pager and no-results text into
 * the inherited fields, and then calls init(). Each of the three constructors registers this
 * object on its private notifier, and onFinishInflate fires it. The loader, toast and
 * floating-button navigation methods are sent through the UI-thread executor. Their parent
 * implementations therefore touch views on the main thread even when called from another thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.views.events.floatingactionbutton.OnFabItineraryClickedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainSlidingItineraryView_
    extends MapMainSlidingItineraryView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating and binding twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainSlidingItineraryView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used when the view comes from an XML layout; the framework then calls onFinishInflate, which
     * inflates the children.
     */
    public MapMainSlidingItineraryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapMainSlidingItineraryView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.map_main_sliding_itineraries, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only these two views are bound here; laySlider comes from outside through setLaySlider.
        vpgItineraries = ((ViewPager) hasViews.findViewById(R.id.vpgItineraries));
        txtNoResults = ((TextView) hasViews.findViewById(R.id.txtNoResults));

        // init runs right after binding, so with no itineraries set yet it shows the no-results
        // text.
        init();
    }

    @Override
    public void showLoader() {
        // The qualified super call inside the runnable avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapMainSlidingItineraryView_.super.showLoader();
            }
        }, 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapMainSlidingItineraryView_.super.hideLoader();
            }
        }, 0L);
    }

    @Override
    public void displayToast(final String message) {
        // message is final so the runnable can capture it for the later call on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapMainSlidingItineraryView_.super.displayToast(message);
            }
        }, 0L);
    }

    @Override
    @Subscribe
    public void navigateToCurrentItinerary(final OnFabItineraryClickedEvent event) {
        // Bus events may arrive on any thread, so the GPS check, dialog and event posting in the
        // parent run on the main thread instead.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapMainSlidingItineraryView_.super.navigateToCurrentItinerary(event);
            }
        }, 0L);
    }

}
