/*
 * Inflates the address-page layout into itself, fills the parent's widget fields and click
 * handlers, and runs several parent methods on the main thread. Construction registers this object
 * with its own view-change notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to look up views, attach listeners and queue init. Each
 * overridden method hands the parent's version to UiThreadExecutor, so callers on any thread, bus
 * subscribers included, reach the UI on the main thread.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.views.search.events.SearchAddressResult;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItinerarySelectorAddressesPageView_
        extends ItinerarySelectorAddressesPageView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and views bound only once, even if
     * onFinishInflate is called again.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ItinerarySelectorAddressesPageView_(Context context) {
        super(context);
        init_();
    }

    public ItinerarySelectorAddressesPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItinerarySelectorAddressesPageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so the framework never calls onFinishInflate
     * on it; build calls it here so the layout and bindings exist before the instance is returned.
     */
    public static ItinerarySelectorAddressesPageView build(Context context) {
        ItinerarySelectorAddressesPageView_ instance = new ItinerarySelectorAddressesPageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_page_itineraries_addresses, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one so registerOnViewChangedListener attaches
     * this object to it, then puts the previous notifier back so views built afterwards are
     * unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The notifier calls this after inflation. findViewById may return null when the layout lacks
     * an id, so listeners go only on views that were found. init comes last so it sees the bound
     * fields, and it is queued rather than run inline.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        btnCalculateItinerary = (CircularProgressButton) hasViews.findViewById(R.id.btn_calculate_itinerary);
        lstSteps = (DynamicListView) hasViews.findViewById(R.id.lst_steps);
        imgBikeType = (ImageView) hasViews.findViewById(R.id.btn_bike_type_image);
        txtBikeType = (TextView) hasViews.findViewById(R.id.lbl_bike_type);
        btnBikeType = hasViews.findViewById(R.id.btn_bike_type);
        if (btnCalculateItinerary != null) {
            btnCalculateItinerary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItinerarySelectorAddressesPageView_.this.calculateItinerary();
                }
            });
        }
        if (btnBikeType != null) {
            btnBikeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItinerarySelectorAddressesPageView_.this.updateBikeType();
                }
            });
        }
        init();
    }

    /**
     * Each override below posts the parent's method through UiThreadExecutor with an empty id and
     * zero delay, so the caller returns at once and the body runs later on the main thread.
     */
    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorAddressesPageView_.super.hideLoader();
            }
        }, 0L);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorAddressesPageView_.super.init();
            }
        }, 0L);
    }

    @Override
    public void addStep() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorAddressesPageView_.super.addStep();
            }
        }, 0L);
    }

    @Override
    public void updateBikeTypeButton() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorAddressesPageView_.super.updateBikeTypeButton();
            }
        }, 0L);
    }

    /**
     * Otto calls subscribers on the posting thread; wrapping moves handling of the search result
     * onto the main thread, and the event is kept final for capture by the Runnable.
     */
    @Override
    @Subscribe
    public void searchAddressResult(final SearchAddressResult event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorAddressesPageView_.super.searchAddressResult(event);
            }
        }, 0L);
    }

}
