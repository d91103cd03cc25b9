/*
 * Attaches MapCenterToPositionView to its layout and moves its view-touching work onto the UI
 * thread. Each constructor registers the instance with its own view-changed notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to bind
 * the button, wire its click to centerToPosition and run init. The loader, toast, icon-update and
 * scroll-handler overrides each post the superclass method to the UI thread with no delay. Callers
 * on other threads, such as bus posters, therefore never touch the views directly, but the work
 * runs later and not before the call returns.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.views.map.events.OnScrollEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapCenterToPositionView_
    extends MapCenterToPositionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once the layout is in place, so a repeated onFinishInflate does not add the children a
     * second time.
     */
    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapCenterToPositionView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public MapCenterToPositionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public MapCenterToPositionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerViewChangedListener();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            // Inflates into this frame itself, so the button becomes a child of this view.
            inflate(getContext(), R.layout.view_map_center_to_position, this);
            // Binding happens here, after the children exist and before super.onFinishInflate
            // runs.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // The static current notifier is swapped for this instance's one, the listener is
        // registered, and the previous notifier is put back. The registration then lands only in
        // this view's notifier and leaves whatever was current before unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgCenterToPosition = ((FloatingActionButton) hasViews.findViewById(R.id.imgCenterToPosition));
        // The click wiring only happens if the layout has a view with this id.
        if (imgCenterToPosition != null) {
            imgCenterToPosition.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapCenterToPositionView_.this.centerToPosition();
                }

            }
            );
        }
        // init runs after the button is bound, because it goes on to update the button's icon.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapCenterToPositionView_.super.showLoader();
            }

        }
        , 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapCenterToPositionView_.super.hideLoader();
            }

        }
        , 0L);
    }

    @Override
    public void displayToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapCenterToPositionView_.super.displayToast(message);
            }

        }
        , 0L);
    }

    @Override
    public void updateUiButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapCenterToPositionView_.super.updateUiButton();
            }

        }
        , 0L);
    }

    /**
     * The subscribe annotation is repeated on the override so this class still exposes the handler
     * to the bus; the body only hands the event to the superclass on the UI thread.
     */
    @Subscribe
    @Override
    public void onMapScrolled(final OnScrollEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapCenterToPositionView_.super.onMapScrolled(event);
            }

        }
        , 0L);
    }

}
