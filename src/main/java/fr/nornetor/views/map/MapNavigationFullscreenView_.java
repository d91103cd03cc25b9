/*
 * Subclass of MapNavigationFullscreenView that inflates map_nav_fullscreen into itself, binds the
 * direction image and distance text, and makes a tap on the root layout call closeFullscreen.
 * Construction registers the view with a private notifier. onFinishInflate inflates once and fires
 * that notifier, so onViewChanged binds the views and calls init, which hides the panel.
 * Navigation updates are moved to the main thread before the base handler touches views.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_nav_fullscreen, makes a tap close the fullscreen view, and handles state updates on the main thread.
 */
public final class MapNavigationFullscreenView_
    extends MapNavigationFullscreenView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls do not inflate the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationFullscreenView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationFullscreenView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_fullscreen, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Swapping in this view's notifier around the registration keeps the listener out of
        // whichever notifier was current, and that notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgFullscreenDirection = (ImageView) hasViews.findViewById(R.id.imgFullscreenDirection);
        txtFullscreenDistance = (TextView) hasViews.findViewById(R.id.txtFullscreenDistance);
        View layNavigationFullscreen = hasViews.findViewById(R.id.layNavigationFullscreen);
        if (layNavigationFullscreen != null) {
            layNavigationFullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapNavigationFullscreenView_.this.closeFullscreen();
                }
            });
        }
        // init hides the panel, so it stays hidden until something makes it visible.
        init();
    }

    @Override
    @Subscribe
    public void onNavigationStateUpdated(final NavigationStateUpdatedEvent event) {
        // The base handler sets views, so it is queued onto the main thread, and this method
        // returns before the update appears.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationFullscreenView_.super.onNavigationStateUpdated(event);
            }
        }, 0);
    }
}
