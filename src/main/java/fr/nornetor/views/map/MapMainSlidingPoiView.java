package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.core.utils.PhoneCalls;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabPoiClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a point of interest: title, address, description and phone, with a route to it, a call and sharing.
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

    protected TextView txtPoiTitle, txtPoiAddress, txtPoiDescription, txtPoiPhone;

    protected Poi poi;

    public void init() {
        if (poi != null) {
            txtPoiTitle.setText(poi.title);
            txtPoiAddress.setText(Strings.nullToEmpty(poi.address) + (Strings.isNullOrEmpty(poi.city) ? "" : " " + poi.city));
            txtPoiDescription.setText(Strings.nullToEmpty(poi.description));
            txtPoiPhone.setText(Strings.nullToEmpty(poi.phone));
            txtPoiPhone.setVisibility(Strings.isNullOrEmpty(poi.phone) ? GONE : VISIBLE);
        }
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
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

    public void call() {
        analytics.click("PoiSlideUpCall");
        PhoneCalls.make(context, poi.phone);
    }

    public void share() {
        analytics.click("PoiSlideUpShare");
        IncentiveUtils.launchSharePoi(context, poi);
    }
}
