/*
 * Info window shown when a report marker on the map is opened. onOpen closes other popups, reads
 * the Report attached to the marker, and fills the description and the date-and-author line. It
 * then registers itself with the map, and onClose unregisters it. Releasing a touch anywhere on
 * the popup posts an event that opens the report's detail fragment for the report shown last.
 */
package fr.nornetor.views.map.osmdroid.popups;

import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.map.osmdroid.OsmdroidMapView;
import fr.nornetor.views.reports.MyReportsViewFragment_;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

public class ReportPoiPopup extends MarkerInfoWindow {

    protected AppBus bus;
    protected Context context;
    protected Analytics analytics;
    protected OsmdroidMapView mapView;

    protected TextView txtTitle;
    protected TextView txtDescription = null;
    protected TextView txtDatedAuthor = null;
    protected ImageView imgPhoto = null;
    protected ViewGroup layPhoto = null;

    /**
     * Set in each onOpen and read later by the touch listener, so a tap opens whichever report was
     * shown last.
     */
    protected Report report;

    public ReportPoiPopup(final Context ctx, Analytics analytics, final AppBus bus, OsmdroidMapView mapView) {
        super(R.layout.popup_map_report, mapView);

        this.context = ctx;
        this.mapView = mapView;
        this.bus = bus;
        this.analytics = analytics;

        // The views are looked up once in the layout passed to the superclass and reused on every
        // open.
        txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtDescription = (TextView) mView.findViewById(R.id.txtDescription);
        txtDatedAuthor = (TextView) mView.findViewById(R.id.txtDate);
        imgPhoto = (ImageView) mView.findViewById(R.id.imgPhoto);
        layPhoto = (ViewGroup) mView.findViewById(R.id.layImage);
        mView.setOnTouchListener(touchListener);
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_UP, so a single tap posts one event, not one per move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                bus.post(new ShowFragmentEvent(MyReportsViewFragment_.builder().report(report).build()));
            }
            // Returning true consumes every touch on the popup, so touches do not fall through to
            // the map underneath.
            return true;
        }
    };


    @Override
    public void onOpen(Object o) {

        analytics.click("RideMapPoi");

        String title = "";
        String date;
        String desc;

        // Other popups are closed before this one is filled, so only one popup is open at a time.
        mapView.closeAllPopups();

        // Assumes the opened object is an osmdroid Marker whose related object is a Report. Any
        // other related type would fail this cast.
        Marker marker = (Marker) o;

        report = (Report) marker.getRelatedObject();

        // With no Report attached, the text views keep whatever the previous open put in them.
        if (report != null) {

            // Description, truncated to 100 characters
            if (Strings.isNullOrEmpty(report.description)) {
                desc = context.getString(R.string.no_description);
            } else {
                desc = report.description;
                // Text longer than 100 characters is cut to its first 100 and followed by "...". A
                // 150-character description therefore shows as 103 characters.
                if (desc.length() > 100) {
                    desc = desc.substring(0, Math.min(desc.length(), 100)) + "...";
                }
            }
            // Date + creator
            date = report.created.toString("d MMMM") + ", " + context.getString(R.string.by) + " " + report.creator;

            // The title is always set from an empty string, so the title view is blanked on each
            // open.
            this.txtTitle.setText(Html.fromHtml(title));
            this.txtDescription.setText(Html.fromHtml(desc));
            this.txtDatedAuthor.setText(Html.fromHtml(date));
            // The photo area is always hidden here, whatever the report contains.
            layPhoto.setVisibility(View.GONE);
        }
        mapView.setScrollableAreaLimit(null);
        mapView.addPopup(this);

    }

    @Override
    public void onClose() {
        mapView.removePopup(this);
    }

}
