/*
 * Extends the page view so that it inflates its own layout once, binds the layout's child views
 * into the parent's fields and then runs the parent's init(). The constructor registers this
 * object with its own notifier, so the notifyViewChanged call made after inflation calls back
 * onViewChanged here. build() creates an instance in code and drives inflation itself. showLoader,
 * hideLoader and the bus handler for navigation-state updates are wrapped so that the parent's
 * versions run on the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNavigationInstructionsPageView_
    extends MapNavigationInstructionsPageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added once, even if onFinishInflate is reached both from
     * build() and from the framework.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationInstructionsPageView_(Context context) {
        super(context);
        initNotifier();
    }

    /**
     * Calls onFinishInflate directly because the framework only sends that callback to views
     * inflated from XML, so the returned view is already laid out and bound.
     */
    public static MapNavigationInstructionsPageView build(Context context) {
        MapNavigationInstructionsPageView_ instance = new MapNavigationInstructionsPageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_instructions_page, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Makes this view's notifier the current one only while registering, then restores the
        // previous one, so the listener is attached to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgArrowLeft = (ImageView) hasViews.findViewById(R.id.imgArrowLeft);
        imgArrowRight = (ImageView) hasViews.findViewById(R.id.imgArrowRight);
        txtDistance = (TextView) hasViews.findViewById(R.id.txtDistance);
        txtDirection = (TextView) hasViews.findViewById(R.id.txtDirection);
        imgDirection = (ImageView) hasViews.findViewById(R.id.imgDirection);
        imgFacility = (ImageView) hasViews.findViewById(R.id.imgFacility);
        // The click handler is attached only when the layout actually contains imgFacility.
        if (imgFacility != null) {
            imgFacility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapNavigationInstructionsPageView_.this.showFacilityExplanations();
                }
            });
        }
        // Runs after every field is bound, so init() can use them.
        init();
    }

    @Override
    public void showLoader() {
        // Queues the parent's loader display on the main thread, so it can be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsPageView_.super.showLoader();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsPageView_.super.hideLoader();
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationInstructionsPageView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }

}
