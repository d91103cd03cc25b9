/*
 * Shows a notification panel with an itinerary's start and end titles and lets the user open the
 * itinerary chooser or cancel the itinerary. setItinerary stores the itinerary, fills the two text
 * views through init and then shows the panel. Taps on the summary or on cancel act only while the
 * panel is visible, and both talk to the rest of the app by posting bus events.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.map.events.CancelItineraryEvent;

import javax.inject.Inject;

public class MapItinerarySummaryView extends MapNotificationView {

    @Inject
    protected Analytics analytics;

    protected TextView txtFrom;

    protected TextView txtTo;

    protected Itinerary itinerary;

    public MapItinerarySummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        Logs.debug(this, "init");
        super.init();
        // init also runs when the views are bound, before any itinerary is set; the texts are then
        // left as they are.
        if (itinerary != null) {
            String fromStart = itinerary.getStart().getTitle(context);

            // Titles longer than 25 characters are cut to 25 plus "...": a 30-character title
            // shows as 28 characters, while exactly 25 stays whole. Null or empty titles fall back
            // to the unknown-address string.
            if (!Strings.isNullOrEmpty(fromStart) && fromStart.length() > 25) {
                fromStart = fromStart.substring(0, 25) + "...";
            } else if (Strings.isNullOrEmpty(fromStart)) {
                fromStart = context.getString(R.string.unknown_address);
            }

            txtFrom.setText(fromStart);

            String toEnd = itinerary.getEnd().getTitle(context);

            if (!Strings.isNullOrEmpty(toEnd) && toEnd.length() > 25) {
                toEnd = toEnd.substring(0, 25) + "...";
            } else if (Strings.isNullOrEmpty(toEnd)) {
                toEnd = context.getString(R.string.unknown_address);
            }

            txtTo.setText(toEnd);
        }
    }

    public void showItineraryChooser() {
        if (itinerary != null) {
            // Taps on a hidden panel post nothing; the chooser fragment gets the current itinerary
            // through its builder.
            if (getVisibility() == View.VISIBLE) {
                bus.post(new ShowFragmentEvent(ItineraryFragment_.builder().itinerary(this.itinerary).build()));
            }
        }
    }

    public void cancelItinerary() {
        // The analytics event is logged even when the panel is hidden and nothing else happens.
        analytics.view("ItinerarySelectionCancel");
        if (getVisibility() == View.VISIBLE) {
            // The cancel event goes out before the panel starts hiding.
            bus.post(new CancelItineraryEvent());
            hide();
        }
    }

    /**
     * Set the itinerary and show using {@link MapNotificationView#show}
     *
     * @param itinerary The itinerary to notify; will be shown
     */
    public void setItinerary(Itinerary itinerary) {
        Logs.debug(this, "itinerary_json: " + itinerary);
        this.itinerary = itinerary;
        // init runs before show, so the titles are filled in when the panel appears.
        init();
        show();
    }

}
