/*
 * Each constructor registers the view as a listener on a notifier it owns. The first
 * onFinishInflate inflates the layout into the view and fires that notifier. onViewChanged binds
 * the two texts, attaches the three button listeners and calls init, which shows any place that
 * was set earlier. The FAB handler and onAddressFound are overridden to queue the base logic on
 * the main thread. As a result, views are touched and the bus is posted to there, whichever thread
 * made the call.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.views.events.floatingactionbutton.OnFabAddressClickedEvent;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_address, binds its texts and buttons, and shows the address looked up on the main thread.
 */
public final class MapMainSlidingAddressView_
    extends MapMainSlidingAddressView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and bound only on the first call to onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingAddressView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingAddressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_address, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to whichever notifier is current, so this view's notifier is swapped in
     * around it and the previous one is then put back.
     */
    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The three buttons stay as locals, because only their clicks are used. A missing id leaves
     * that button without a listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        txtAddressTitle = (TextView) hasViews.findViewById(R.id.txtAddressTitle);
        txtAddress = (TextView) hasViews.findViewById(R.id.txtAddress);
        View btnItineraryToHere = hasViews.findViewById(R.id.btnItineraryToHere);
        View btnItineraryFromHere = hasViews.findViewById(R.id.btnItineraryFromHere);
        View btnShare = hasViews.findViewById(R.id.btnShare);
        if (btnItineraryToHere != null) {
            btnItineraryToHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingAddressView_.this.itineraryToHere();
                }
            });
        }
        if (btnItineraryFromHere != null) {
            btnItineraryFromHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingAddressView_.this.itineraryFromHere();
                }
            });
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingAddressView_.this.share();
                }
            });
        }
        // init runs after both text fields are bound, because displayAddress writes to them.
        init();
    }

    @Override
    @Subscribe
    public void itineraryToHere(final OnFabAddressClickedEvent event) {
        // The base handler is queued to the main thread with a 0 ms delay, so the bus event is
        // handed on and returns before itineraryToHere runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingAddressView_.super.itineraryToHere(event);
            }
        }, 0);
    }

    @Override
    public void onAddressFound(final GeoAddress address) {
        // onSuccess calls this method. The redraw, including the base's identity check, runs later
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingAddressView_.super.onAddressFound(address);
            }
        }, 0);
    }
}
