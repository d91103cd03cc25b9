/*
 * Extends the page view to inflate its layout, bind its views and run selected methods on the main
 * thread through AndroidAnnotations. Each constructor registers the instance with its own
 * notifier. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the views, attach the row click handler and call init. init,
 * showLoader, hideLoader and displayToast are overridden to post the superclass call to the UI
 * thread.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItinerarySelectorRecentListPageView_
    extends ItinerarySelectorRecentListPageView
    implements HasViews, OnViewChangedListener
{


    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public ItinerarySelectorRecentListPageView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public ItinerarySelectorRecentListPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public ItinerarySelectorRecentListPageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerViewChangedListener();
    }

    /**
     * Calls onFinishInflate itself because a view built in code is not inflated from XML, so the
     * framework would not call it.
     */
    public static ItinerarySelectorRecentListPageView build(Context context) {
        ItinerarySelectorRecentListPageView_ instance = new ItinerarySelectorRecentListPageView_(context);

        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_page_itineraries_recent_list, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // The notifier is global, so this instance's notifier is swapped in only while registering
        // and the previous one is then restored, leaving other views' registrations untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public void onViewChanged(HasViews hasViews) {
        layExplanations = (ViewGroup) hasViews.findViewById(R.id.lay_explanations);
        lstRecentItineraries = (ListView) hasViews.findViewById(R.id.lst_recent_itineraries);

        // If the layout has no list, no click handler is attached, but init still runs.
        if (lstRecentItineraries != null) {
            lstRecentItineraries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> adapterView, View view, int itPos, long id) {
                                ItinerarySelectorRecentListPageView_.this.onItinerarySelected(itPos);
                            }});
        }

        // Runs after the fields are bound, so the loader started by init can reach the views it
        // updates.
        init();
    }

    public void showLoader() {
        // The empty id and zero delay only hand the call to the UI thread; the methods below
        // follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
                        public void run() {
                            ItinerarySelectorRecentListPageView_.super.showLoader();
                        }}, 0L);
    }

    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
                        public void run() {
                            ItinerarySelectorRecentListPageView_.super.hideLoader();
                        }}, 0L);
    }

    @Override
    public void displayToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
                        public void run() {
                            ItinerarySelectorRecentListPageView_.super.displayToast(text);
                        }}, 0L);
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
                        public void run() {
                            ItinerarySelectorRecentListPageView_.super.init();
                        }}, 0L);
    }

}
