/*
 * Shows the itineraries as swipeable pages inside a sliding-up panel, or a no-results text when
 * there are none. setItineraries stores the list and calls init. init builds an ItineraryAdapter
 * on the pager and posts a ShowItinerariesSelectionEvent on the bus when the first page is created
 * and on each page change. Each time it also points the panel's drag handle at the shown page's
 * header. A floating-button event leads to navigateToCurrentItinerary, which posts a
 * StartNavigationEvent for the pager's current item when GPS is on.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.events.floatingactionbutton.OnFabItineraryClickedEvent;
import fr.nornetor.views.map.adapters.ItineraryAdapter;
import fr.nornetor.views.map.events.ShowItinerariesSelectionEvent;

import java.util.List;

import javax.inject.Inject;

public class MapMainSlidingItineraryView
        extends BaseFrameLayout {

    /*************************************************************************************************/
    /*** ATTRIBUTES *********************************************************************************/
    /**********************************************************************************************/

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected Analytics analytics;

    /*** VIEWS ***********************************/

    protected TextView txtNoResults;
    /**
     * txtNoResults and vpgItineraries are bound by the subclass after inflation. init dereferences
     * both without checks, so they must be set before it runs.
     */
    protected ViewPager vpgItineraries;
    protected SlidingUpPanelLayout laySlider;

    /**
     * Rebuilt on every init call, so a new list always gets a fresh adapter.
     */
    protected ItineraryAdapter adapter;
    /**
     * Indexed by pager position in onPageSelected and getCurrentItinerary, so its order must match
     * the pager's pages.
     */
    protected List<Itinerary> itineraries;

    /*************************************************************************************************/
    /*** CONSTRUCTEURS *****************************************************************************/
    /**********************************************************************************************/

    public MapMainSlidingItineraryView(Context context) {
        super(context);
    }

    public MapMainSlidingItineraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainSlidingItineraryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /*************************************************************************************************/
    /*** FUNCTIONS **********************************************************************************/
    /**********************************************************************************************/


    public void init() {
        // init runs both after view binding and from setItineraries, so it can run several times
        // and must rebuild its state each time.
        Logs.debug(this, "init");

        // A null list and an empty list both take the no-results branch.
        if (itineraries != null && !itineraries.isEmpty()) {
            analytics.view("ItinerarySlideUp");
            analytics.goal("SeeItineraries");
            txtNoResults.setVisibility(GONE);
            vpgItineraries.setVisibility(VISIBLE);

            // The first-page callback handles page 0 itself. ViewPager does not call
            // onPageSelected for the page shown at start, so without it no selection event would
            // be posted until the user swipes.
            adapter = new ItineraryAdapter(context, itineraries, new ItineraryAdapter.OnCreateFirstViewListener() {
                @Override
                public void viewCreated(MapMainSlidingItineraryPageView view) {
                    laySlider.setDragView(view.getHeaderLayout());
                    bus.post(new ShowItinerariesSelectionEvent(0, itineraries.get(0)));
                }
            });

            vpgItineraries.setAdapter(adapter);

            // setOnPageChangeListener replaces any earlier listener, so repeated init calls do not
            // pile up handlers.
            vpgItineraries.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Skips the update when the list has been cleared or setLaySlider has not yet
                    // been called.
                    if (itineraries != null && laySlider != null) {
                        analytics.swipe("ItinerarySelectionSwitch");
                        // Finds the page by tag, which only works if the adapter tags each page
                        // with its Integer position. For example, swiping to position 2 finds the
                        // page tagged 2 and posts itineraries.get(2).
                        MapMainSlidingItineraryPageView view = ((MapMainSlidingItineraryPageView) vpgItineraries.findViewWithTag(position));
                        laySlider.setDragView(view.getHeaderLayout());
                        bus.post(new ShowItinerariesSelectionEvent(position, itineraries.get(position)));
                    }
                }
            });
        } else {
            // Hiding the pager leaves its old adapter in place, but it is no longer visible.
            txtNoResults.setVisibility(VISIBLE);
            vpgItineraries.setVisibility(GONE);
        }
    }

    /*************************************************************************************************/
    /*** EVENTS *************************************************************************************/
    /**********************************************************************************************/

    @Subscribe
    public void navigateToCurrentItinerary(OnFabItineraryClickedEvent event) {
        // The click is logged even when no navigation follows.
        analytics.menuClick("MenuMainNavigation");
        // With GPS off, only the dialog is shown and no event is posted.
        if (geoLocationManager.isGPSEnabled()) {
            // With no current itinerary, nothing happens and nothing is shown to the user.
            if (getCurrentItinerary() != null) {
                bus.post(new StartNavigationEvent(getCurrentItinerary()));
            }
        } else {
            Dialogs.notifyGPSNeeded(context);
        }
    }

    /*************************************************************************************************/
    /*** PERSONNAL FUNCTIONS ************************************************************************/
    /**********************************************************************************************/

    public void setLaySlider(SlidingUpPanelLayout laySlider) {
        this.laySlider = laySlider;
    }

    /**
     * Setting the list rebuilds the pager at once, and passing null switches to the no-results
     * view.
     */
    public void setItineraries(List<Itinerary> itineraries) {
        Logs.debug(this, "itineraries: " + itineraries);
        this.itineraries = itineraries;
        init();
    }

    public Itinerary getCurrentItinerary() {
        // For three itineraries with the pager on item 1, this returns the second itinerary. It
        // returns null when the list is null or empty or the pager is not bound yet.
        return (itineraries != null && itineraries.size() > 0 && vpgItineraries != null) ? itineraries.get(vpgItineraries.getCurrentItem()) : null;
    }

}
