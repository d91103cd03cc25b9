/*
 * Connects the parking panel's layout to MapMainSlidingParkingView. The constructors register this
 * view on its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that
 * notifier. onViewChanged then binds the capacity text, hooks the go and share buttons to
 * goToParking and share, and calls init. The handler for the floating action button event is
 * rerouted to the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.views.events.floatingactionbutton.OnFabParkingClickedEvent;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_parking and binds its text and buttons.
 */
public final class MapMainSlidingParkingView_
    extends MapMainSlidingParkingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingParkingView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingParkingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_parking, this);
            // Triggers onViewChanged once the children exist.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Registers on this view's own notifier by making it the current static one for a moment,
        // then puts the previous one back for any other view still being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtParkingCapacity = (TextView) hasViews.findViewById(R.id.txtParkingCapacity);
        View btnGoToParking = hasViews.findViewById(R.id.btnGoToParking);
        View btnShare = hasViews.findViewById(R.id.btnShare);
        // Either button may be absent from the layout; a missing one simply gets no listener.
        if (btnGoToParking != null) {
            btnGoToParking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingParkingView_.this.goToParking();
                }
            });
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingParkingView_.this.share();
                }
            });
        }
        // Runs after binding; with no parking set yet, it writes nothing.
        init();
    }

    @Override
    @Subscribe
    public void goToParking(final OnFabParkingClickedEvent event) {
        // Queues the parent handler on the main thread, so the route request runs there whichever
        // thread posted the event.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingParkingView_.super.goToParking(event);
            }
        }, 0);
    }
}
