/*
 * Shows a point of interest and turns the panel's actions into analytics and bus events. setPoi
 * stores the point, logs a view, and init writes its title and hands it to the information and map
 * pages. goToPoi, reached from the button or from a floating action button event, posts a request
 * to open the itinerary screen with the point as the arrival. share passes the point to the
 * sharing helper. Both actions read the stored point, so setPoi must come first.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabPoiClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.pois.details.PoiDetailsInformationPageView;
import fr.nornetor.views.pois.details.PoiDetailsMapPageView;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a point of interest: its title, a route to it and sharing, over its details
 * pages (information and a small map).
 */
public class MapMainSlidingPoiView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;

    public MapMainSlidingPoiView(Context context) {
        super(context);
    }

    public MapMainSlidingPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bound by the subclass; calling setPoi before binding leaves these null, and init would fail.
     */
    protected TextView txtPoiTitle;
    protected PoiDetailsInformationPageView viewPoiInformation;
    protected PoiDetailsMapPageView viewPoiMap;

    protected Poi poi;

    public void init() {
        // No point is set before the first setPoi, which is the case at binding time.
        if (poi != null) {
            txtPoiTitle.setText(poi.title);
            viewPoiInformation.setPoi(poi);
            viewPoiMap.setPoi(poi);
        }
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
        // Logged on every call, repeated points included.
        analytics.view("PoiSlideUp");
        init();
    }

    @Subscribe
    public void goToPoi(OnFabPoiClickedEvent event) {
        goToPoi();
    }

    public void goToPoi() {
        analytics.click("PoiSlideUpItinerary");
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().arrival(poi.toGeoAddress()).build()));
    }

    public void share() {
        analytics.click("PoiSlideUpShare");
        IncentiveUtils.launchSharePoi(context, poi);
    }
}
