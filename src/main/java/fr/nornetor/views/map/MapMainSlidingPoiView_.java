/*
 * Connects the point-of-interest panel's layout to MapMainSlidingPoiView. The constructors
 * register this view on its own OnViewChangedNotifier. onFinishInflate inflates the layout once
 * and fires that notifier. onViewChanged then binds the title and the information and map pages,
 * hooks the route and share buttons, and calls init. The handler for the floating action button
 * event is sent through the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.views.events.floatingactionbutton.OnFabPoiClickedEvent;
import fr.nornetor.views.pois.details.PoiDetailsInformationPageView;
import fr.nornetor.views.pois.details.PoiDetailsMapPageView;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_poi and binds its texts and buttons.
 */
public final class MapMainSlidingPoiView_
    extends MapMainSlidingPoiView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents the layout from being inflated a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingPoiView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingPoiView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_poi, this);
            // Calls onViewChanged now that the children exist.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The current static notifier is swapped for this view's own only for the registration and
        // is restored afterwards, so only this instance's notifier gets the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtPoiTitle = (TextView) hasViews.findViewById(R.id.txtPoiTitle);
        // These casts throw ClassCastException if the layout puts another view type under these
        // ids.
        viewPoiInformation = (PoiDetailsInformationPageView) hasViews.findViewById(R.id.viewPoiInformation);
        viewPoiMap = (PoiDetailsMapPageView) hasViews.findViewById(R.id.viewPoiMap);
        View btnGoToPoi = hasViews.findViewById(R.id.btnGoToPoi);
        View btnShare = hasViews.findViewById(R.id.btnShare);
        // A button missing from the layout is skipped without error.
        if (btnGoToPoi != null) {
            btnGoToPoi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingPoiView_.this.goToPoi();
                }
            });
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingPoiView_.this.share();
                }
            });
        }
        // Called last so that init sees every field; with no point set yet, it writes nothing.
        init();
    }

    @Override
    @Subscribe
    public void goToPoi(final OnFabPoiClickedEvent event) {
        // Runs the parent handler on the main thread, whichever thread posted the event.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingPoiView_.super.goToPoi(event);
            }
        }, 0);
    }
}
