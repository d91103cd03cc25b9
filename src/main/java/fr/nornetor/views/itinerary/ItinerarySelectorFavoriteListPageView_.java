/*
 * Inflates the favorites layout into this view, binds the explanations panel and the list, and
 * moves several parent methods onto the main thread. The constructors register this view with its
 * own notifier. The first onFinishInflate inflates the layout and fires that notifier, and
 * onViewChanged then binds views, wires list taps to onItinerarySelected and queues init. The
 * parent's web-client callbacks call hideLoader and displayToast, and bus events reach
 * deleteSavedItinerary, so these overrides post their work through UiThreadExecutor instead of
 * running on the calling thread.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.views.events.DeleteSavedItineraryEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItinerarySelectorFavoriteListPageView_
        extends ItinerarySelectorFavoriteListPageView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and views bound only once, even if onFinishInflate runs
     * again.
     */
    private boolean initialized = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ItinerarySelectorFavoriteListPageView_(Context context) {
        super(context);
        init_();
    }

    public ItinerarySelectorFavoriteListPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItinerarySelectorFavoriteListPageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework never calls onFinishInflate on an instance created in code, so build calls it
     * before returning.
     */
    public static ItinerarySelectorFavoriteListPageView build(Context context) {
        ItinerarySelectorFavoriteListPageView_ instance = new ItinerarySelectorFavoriteListPageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_page_itineraries_favorite_list, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this instance's notifier in as the current one so the registration lands on it, then
     * restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids yield null, so the item listener is attached only when the list exists; the
        // tap position goes straight to the parent, which uses it to index its adapter.
        layExplanations = (ViewGroup) hasViews.findViewById(R.id.lay_explanations);
        lstSavedItineraries = (ListView) hasViews.findViewById(R.id.lst_saved_itineraries);
        if (lstSavedItineraries != null) {
            lstSavedItineraries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ItinerarySelectorFavoriteListPageView_.this.onItinerarySelected(position);
                }
            });
        }
        // init is queued to the main thread, where the AsyncTask it starts must be created and
        // executed.
        init();
    }

    @Override
    public void showLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.showLoader();
            }
        }, 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.hideLoader();
            }
        }, 0L);
    }

    @Override
    public void displayToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.displayToast(message);
            }
        }, 0L);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.init();
            }
        }, 0L);
    }

    /**
     * The dialog's callbacks reach recalculateItinerary and launchItinerary through these
     * overrides, so that work runs after the click handler returns.
     */
    @Override
    public void recalculateItinerary(final Itinerary itinerary) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.recalculateItinerary(itinerary);
            }
        }, 0L);
    }

    /**
     * Otto calls this subscriber on the posting thread; the deletion, and the loader it shows,
     * then run on the main thread.
     */
    @Override
    @Subscribe
    public void deleteSavedItinerary(final DeleteSavedItineraryEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.deleteSavedItinerary(event);
            }
        }, 0L);
    }

    @Override
    public void launchItinerary(final Itinerary itinerary) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItinerarySelectorFavoriteListPageView_.super.launchItinerary(itinerary);
            }
        }, 0L);
    }

}
