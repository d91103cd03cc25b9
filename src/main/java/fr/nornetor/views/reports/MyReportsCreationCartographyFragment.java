/*
 * init places the shared map view in this screen's layout, sets it up without facilities or
 * cyclability and centres it on the zone. Scrolling keeps geoAddress at the map centre. validate
 * checks the description, builds a Report from that place and the chosen type, then hides the
 * keyboard, shows a waiter and sends the report. The callback's success path toasts and leaves the
 * screen by posting PopFragmentEvent; its failure path alerts and keeps the screen.
 */
package fr.nornetor.views.reports;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.common.base.Strings;
import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.map.NornetorMapView;

import javax.inject.Inject;
import fr.nornetor.core.common.webservices.ClientFailure;

/**
 * Screen for a cartography report without a photo: the map centre is the place, a description is
 * required. Sending is answered by ReportSentCallback.
 */
public class MyReportsCreationCartographyFragment extends BaseFragment implements Titlable, NornetorMapView.Listener
{
    @Inject
    protected NornetorMapView mapView;
    @Inject
    protected Analytics analytics;
    @Inject
    protected ReportClient reportClient;

    protected ViewGroup layMap;

    protected EditText edtDescription;

    protected FloatingActionButton btnSend;

    /**
     * Null when no type was passed in; getTitle then falls back to a fixed string and validate
     * falls back to type id 1.
     */
    protected ReportType reportType;

    /**
     * Last known map centre; null until the map is first scrolled.
     */
    protected GeoAddress geoAddress;

    @Override
    public String getTitle()
    {
        return reportType != null ? reportType.title : getString(R.string.report_action_correct);
    }

    public void init()
    {
        analytics.view("ReportsCreationCartography");

        // The injected map view is still in the layout of an earlier build of this screen's view.
        if (mapView.getView().getParent() != null) ((ViewGroup) mapView.getView().getParent()).removeView(mapView.getView());
        layMap.addView(mapView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mapView.setMapListener(this);
        // The map mode follows network availability at the moment the screen is built.
        mapView.setMapMode(Internet.isAvailable(context) ? MapMode.Online : MapMode.Offline);
        mapView.setShowFacilities(false);
        mapView.setShowCyclability(false);
        mapView.setUpMap();
        mapView.showUserLocation();
        // Centres on the zone's centre, not on the user's location shown just before.
        mapView.zoomToGeoAddress(Zones.getCenter(context));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The map resumes after the fragment and pauses before it, so the two calls mirror each
        // other.
        mapView.onResume();
    }

    @Override
    public void onPause()
    {
        mapView.onPause();
        super.onPause();
    }

    public void onMapCenterChanged(GeoPoint geoPoint)
    {
        geoAddress = new GeoAddress(geoPoint);
    }

    public void validate()
    {
        String description = edtDescription.getText().toString();

        // An empty or missing description stops the send with a notice; whitespace alone still
        // passes.
        if (Strings.isNullOrEmpty(description))
        {
            Dialogs.notify(context, getString(R.string.report_need_description));
            return;
        }
        // onMapCenterChanged runs later on the UI thread, so the centre is read here.
        if (geoAddress == null)
        {
            geoAddress = new GeoAddress(mapView.getCurrentCenter());
        }

        Report report = new Report();
        report.address = geoAddress.getAddress();
        report.description = description;
        report.reportTypeId = reportType != null ? reportType.id : 1L;
        report.geoPoint = geoAddress.toGeoPoint();

        // The waiter stays up until the callback hides it, on either path.
        hideKeyboard();
        showWaiter();
        reportClient.createReport(report, new ReportSentCallback(this));
    }

    public void onReportSent()
    {
        Toasts.ok(context, R.string.report_sent);
        bus.post(new PopFragmentEvent());
    }

    @Override
    public void onZoom()
    {
    }

    @Override
    public void onScroll()
    {
        // Each scroll records the new centre, which becomes the report's place.
        onMapCenterChanged(mapView.getCurrentCenter());
    }

    @Override
    public void onSingleTap(GeoPoint geoPoint)
    {
        // A tap moves the map toward the point; the report still uses the centre recorded by
        // scrolls or read in validate.
        mapView.navigateToGeoPoint(geoPoint);
    }

    @Override
    public void onLongPress(GeoPoint geoPoint)
    {
    }

    @Override
    public void onBearingChanged(float bearing)
    {
    }

    @Override
    public void onBikeStationSelected(String stationId)
    {
    }

    @Override
    public void onReportSelected(String reportId)
    {
    }

    /**
     * Callback for sending a report. On success it notifies the fragment before hiding the waiter; on
     * failure it hides the waiter and shows an alert.
     */
    static class ReportSentCallback implements fr.nornetor.core.common.webservices.NornetorCallback
    {
      final MyReportsCreationCartographyFragment fragment;

      ReportSentCallback(MyReportsCreationCartographyFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onSuccess(Object o)
      {
        // A result that is not a Report makes this cast throw.
        onReportSent((Report) o);
      }

      public void onReportSent(Report report)
      {
        fragment.onReportSent();
        fragment.hideWaiter();
      }

      public void onFailure(ClientFailure failure)
      {
        // Failure posts no PopFragmentEvent, so the screen and the typed description stay for
        // another try.
        fragment.hideWaiter();
        fragment.alert(R.string.error_report_sending);
      }
    }
}
