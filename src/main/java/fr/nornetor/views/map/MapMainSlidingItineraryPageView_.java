/*
 * Inflates the itinerary page layout into this view once, then fills the page's inherited view
 * fields, attaches the navigate, share, save and feedback click handlers, and calls init(). The
 * constructor registers this object as a listener on its own notifier. onFinishInflate inflates
 * the layout and fires that notifier, which leads into onViewChanged, where the binding happens.
 * build() runs this sequence for pages created in code. hideLoader is sent through the UI-thread
 * executor so callers on any thread can use it.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import fr.nornetor.R;
import fr.nornetor.core.views.itinerary.ItineraryWaysPreviewView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainSlidingItineraryPageView_ extends MapMainSlidingItineraryPageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that repeated onFinishInflate calls do not add the layout's children a
     * second time or bind the fields again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainSlidingItineraryPageView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from layout inflation, so build calls it
     * by hand to inflate and bind before returning the page.
     */
    public static MapMainSlidingItineraryPageView build(Context context) {
        MapMainSlidingItineraryPageView_ instance = new MapMainSlidingItineraryPageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children directly under this view.
            inflate(getContext(), R.layout.map_main_sliding_page_itinerary, this);
            // Calls onViewChanged on the listener registered in init_, so the fields are only
            // filled after the children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes our notifier the static current one and returns the old one.
        // Registering then adds this object to our notifier only, and restoring the old notifier
        // leaves any outer view's registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the layout, leaving that field null. A
        // view of another type there makes the cast throw.
        txtDistance = (TextView) hasViews.findViewById(R.id.txtDistance);
        txtTime = (TextView) hasViews.findViewById(R.id.txtTime);
        txtRouteTitle = (TextView) hasViews.findViewById(R.id.txtRouteTitle);
        txtRouteDirection = (TextView) hasViews.findViewById(R.id.txtRouteDirection);
        txtWaysExplanation = (TextView) hasViews.findViewById(R.id.txtWaysExplanation);
        lstSteps = (ListView) hasViews.findViewById(R.id.lstSteps);
        imgFavorite = (ImageView) hasViews.findViewById(R.id.imgFavorite);
        imgArrowLeft = (ImageView) hasViews.findViewById(R.id.imgArrowLeft);
        imgArrowRight = (ImageView) hasViews.findViewById(R.id.imgArrowRight);
        laySlidingItineraryHeader = (ViewGroup) hasViews.findViewById(R.id.laySlidingItineraryHeader);
        layAltimetryExplanationNoSlope = (ViewGroup) hasViews.findViewById(R.id.layAltimetryExplanationNoSlope);
        layAltimetryExplanationEasySlope = (ViewGroup) hasViews.findViewById(R.id.layAltimetryExplanationEasySlope);
        layAltimetryExplanationHardSlope = (ViewGroup) hasViews.findViewById(R.id.layAltimetryExplanationHardSlope);
        skbRecommendedWays = ((ItineraryWaysPreviewView) hasViews.findViewById(R.id.skbRecommendedWays));
        viewAltimetry = ((LineChart) hasViews.findViewById(R.id.viewAltimetry));
        // The buttons are kept only as locals, because they are needed just to attach click
        // handlers.
        View view_btnNavigate = hasViews.findViewById(R.id.btnNavigate);
        View view_btnShare = hasViews.findViewById(R.id.btnShare);
        View view_btnSave = hasViews.findViewById(R.id.btnSave);
        View view_btnSendFeedbackItinerary = hasViews.findViewById(R.id.btnSendFeedbackItinerary);

        // The null check lets the layout leave out any of the four buttons without a crash.
        if (view_btnNavigate != null) {
            view_btnNavigate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    navigateToAddress();
                }

            }
            );
        }
        if (view_btnShare != null) {
            view_btnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    shareItinerary();
                }

            }
            );
        }
        if (view_btnSave != null) {
            view_btnSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    saveItinerary();
                }

            }
            );
        }
        if (view_btnSendFeedbackItinerary != null) {
            view_btnSendFeedbackItinerary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    sendItineraryFeedback();
                }

            }
            );
        }

        // init() runs last so that it can rely on every field and click handler above already
        // being set.
        init();
    }

    @Override
    public void hideLoader() {
        // Hands the call to the UI-thread executor with no delay, so the loader is changed on the
        // main thread whatever thread called hideLoader.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches the parent implementation. A plain hideLoader()
                // here would re-enter this override and queue itself endlessly.
                MapMainSlidingItineraryPageView_.super.hideLoader();
            }
        }, 0L);
    }

}
