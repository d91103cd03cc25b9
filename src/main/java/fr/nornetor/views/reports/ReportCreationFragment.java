/*
 * Lets the user pick a location on a map, attach a camera photo and a description, and send them
 * as a new report. init runs once the views are bound. It moves the shared map view into this
 * layout and centers the map on the given address or on the zone. Each map scroll is debounced
 * into onAddressSelected, which stores the map center and may start a reverse geocoding request
 * tagged with a counter, so only the latest response is kept. takePicture and onActivityResult
 * share photoFile and photoTaken, and validate checks the geocoding flag, the photo, the
 * description and the address in that order before uploading through ReportClient.
 */
package fr.nornetor.views.reports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import fr.nornetor.R;
import fr.nornetor.core.common.Photo;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * setupMap registers this fragment as the map listener, so the map's scroll, tap and selection
 * events arrive at the methods below.
 */
public class ReportCreationFragment extends BaseFragment implements Titlable, NornetorMapView.Listener
{
    @Inject
    protected NornetorMapView mapView;

    protected ViewGroup layMap;

    protected ViewGroup layExplanation;

    @Inject
    protected Analytics analytics;
    @Inject
    protected Picasso imageLoader;
    @Inject
    protected ReportRepository reportRepository;
    @Inject
    protected ReportTypeRepository reportTypeRepository;
    @Inject
    protected ReportClient reportClient;
    @Inject
    protected ReverseGeocodingClient reverseGeocodingClient;

    @Inject
    protected GeoLocationManager locationManager;

    protected TextView txtReportTypeDescription;

    protected ImageView imgPhoto;

    protected EditText edtDescription;

    protected FloatingActionButton btnSend;

    /**
     * Comes from the fragment arguments and is then updated in place by map scrolls and reverse
     * geocoding results.
     */
    protected GeoAddress geoAddress;

    protected ReportType reportType;

    /**
     * Holds at most one pending scroll callback, because onScrollEvent clears the queue before
     * posting.
     */
    protected Handler handlerOnScroll = new Handler();

    private File photoFile;
    /**
     * True while the reverse geocoding request started by the latest onAddressSelected is pending;
     * validate keeps retrying while it is set.
     */
    private boolean geocoding = false;
    /**
     * Incremented by each non-null onAddressSelected; the callbacks capture the value and compare
     * it with the current one to detect stale responses.
     */
    private int geocodeRequest = 0;
    /**
     * Set only when the camera returns RESULT_OK, so a cancelled capture leaves the created file
     * unused.
     */
    private boolean photoTaken = false;

    /**
     * Requires reportType to be set, since its title is read directly.
     */
    @Override
    public String getTitle()
    {
        return reportType.title;
    }

    /**
     * Uses the view fields and the injected members, so it must run after both are in place.
     */
    public void init()
    {
        analytics.view("ReportsCreationLocation");

        btnSend.setImageResource(R.drawable.ic_done_white_18dp);

        // The map view is injected and can still be attached to another layout; a view that
        // already has a parent cannot be added again, so it is removed first.
        if (mapView.getView().getParent() != null) ((ViewGroup) mapView.getView().getParent()).removeView(mapView.getView());
        layMap.addView(mapView.getView(), android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

        setupMap();

        initBounds();

        // With no type description, the explanation block is hidden and the text falls back to the
        // generic correction label.
        if (reportType != null && !Strings.isNullOrEmpty(reportType.description))
        {
            txtReportTypeDescription.setText(reportType.description);
        }
        else
        {
            layExplanation.setVisibility(View.GONE);
            txtReportTypeDescription.setText(R.string.report_action_correct);
        }

    }

    /**
     * The map is resumed after the fragment and paused before it, so it runs only while the
     * fragment is active.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause()
    {
        mapView.onPause();
        super.onPause();
    }

    /**
     * setup map configuration
     */
    private void setupMap()
    {
        Logs.debug(this, "geoAddress: " + geoAddress);

        mapView.setMapListener(this);

        // Uses offline map mode whenever no connection is reported, and turns off the facility and
        // cyclability layers before setUpMap builds the map.
        mapView.setMapMode(Internet.isAvailable(context) ? MapMode.Online : MapMode.Offline);
        mapView.setShowFacilities(false);
        mapView.setShowCyclability(false);
        mapView.setUpMap();
        mapView.showUserLocation();

        // Zooms to the zone bounds first; when an address was passed, the view then moves to that
        // address.
        mapView.zoomToArea(Zones.getBounds(context));

        if (geoAddress != null)
        {
            mapView.zoomToGeoAddress(geoAddress);
        }
        else
        {
            mapView.zoomToArea(Zones.getBounds(context));
        }
    }

    /**
     * Compute bounds around the address, or around the zone center when there is no address
     */
    private void initBounds()
    {
        GeoPoint geoPoint = Zones.getCenter(context).toGeoPoint();

        if (geoAddress != null)
        {
            geoPoint = geoAddress.toGeoPoint();
        }

        Bounds.fromGeoPoint(geoPoint, 2000);
    }

    @Override
    public void onZoom()
    {
        // nothing
    }

    /**
     * Each scroll restarts the debounce in onScrollEvent.
     */
    @Override
    public void onScroll()
    {
        onScrollEvent();
    }

    /**
     * A tap recenters the map on the tapped point without changing the stored address directly.
     */
    @Override
    public void onSingleTap(GeoPoint geoPoint)
    {
        mapView.navigateToGeoPoint(geoPoint);
    }

    @Override
    public void onLongPress(GeoPoint geoPoint)
    {
    }

    @Override
    public void onBearingChanged(float bearing)
    {
        // nothing
    }

    @Override
    public void onBikeStationSelected(String stationId)
    {

    }

    /**
     * Unknown ids are ignored. A report with a photo opens that photo full screen; otherwise its
     * description is shown in a dialog.
     */
    @Override
    public void onReportSelected(String reportId)
    {
        Report report = reportRepository.get(reportId);

        if (report != null)
        {
            if (report.hasPhoto())
            {
                Dialogs.showFullScreenPhoto(context, imageLoader, report.toPhoto());
            }
            else
            {
                Dialogs.notify(context, report.description);
            }
        }
    }


    /**
     * set the geoAddress from the given address
     *
     * @param address
     */
    private void setGeoAddress(GeoAddress address)
    {
        // On the first call the given object becomes the stored address. After that, its address
        // text and coordinates are copied onto the stored instance, so later argument objects are
        // not kept.
        if (this.geoAddress == null)
        {
            this.geoAddress = address;
        }
        this.geoAddress.setAddress(address.getAddress());
        this.geoAddress.setLatitude(address.getLatitude());
        this.geoAddress.setLongitude(address.getLongitude());
    }

    /**
     * Tapping the thumbnail shows the photo once one exists; before that it starts the camera.
     */
    public void showPopup()
    {

        if (photoTaken)
        {
            Photo photo = new Photo();
            photo.url = photoFile.getAbsolutePath();
            Dialogs.showFullScreenPhoto(context, photo, true);
        }
        else
        {
            takePicture();
        }
    }

    public void takePicture()
    {
        // Once a photo has been accepted, further calls do nothing, so the photo cannot be
        // replaced from here.
        if (!photoTaken)
        {
            // The file goes in a contributions folder under the public Pictures directory and is
            // named by the current time to the second, so two captures within one second target
            // the same name.
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/contributions/";

            // The folder may not exist yet, and the camera app writes straight to this path.
            new File(path).mkdirs();

            path += new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + ".jpg";

            photoFile = new File(path);

            try
            {
                // If the empty file cannot be created, the capture is abandoned and no camera is
                // launched.
                photoFile.createNewFile();
            }
            catch (IOException e)
            {
                Logs.debug(this, "photo file not created: " + e);
                return;
            }

            Uri outputFileUri = Uri.fromFile(photoFile);

            // EXTRA_OUTPUT makes the camera app write the full image to photoFile instead of
            // returning a thumbnail in the result intent.
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // Request code 1023 is matched in onActivityResult to recognise this capture.
            startActivityForResult(intent, 1023);
        }
    }

    /**
     * Check if the photo has been taken for displaying
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled captures leave photoTaken false and the preview
        // unchanged.
        if (requestCode == 1023 && resultCode == Activity.RESULT_OK)
        {
            photoTaken = true;
            // decodeFile without options decodes the photo at full resolution for the preview.
            Bitmap picture = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            imgPhoto.setImageBitmap(picture);
        }
    }

    /**
     * A pending geocode defers the whole call through redoDone. Otherwise the photo, the
     * description and the address are checked in turn, and the report is uploaded only when all
     * pass.
     */
    public void validate()
    {
        if (geocoding)
        {
            Logs.debug(this, "isGeocoding, recall later");
            redoDone();
        }
        else if (photoFile != null && photoTaken)
        {
            String description = edtDescription.getText().toString();

            if (Strings.isNullOrEmpty(description))
            {
                Dialogs.notify(context, getString(R.string.report_need_description));
            }
            else
            {
                // A missing or invalid address is only logged, so the tap has no visible effect
                // until the map settles on a valid location.
                if (geoAddress == null || !geoAddress.isValid())
                {
                    Logs.debug(this, "geoAddress=" + geoAddress);
                }
                else
                {
                    Report report = new Report();
                    report.address = geoAddress.getAddress();
                    report.description = description;
                    // Without a report type, the id falls back to 1.
                    report.reportTypeId = reportType != null ? reportType.id : 1L;
                    report.geoPoint = geoAddress.toGeoPoint();

                    // The waiter shown here is hidden in both the success and the failure
                    // callback.
                    showWaiter();
                    reportClient.createReportWithPhoto(report, photoFile, new NornetorCallback()
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            onReportCreated((Report) result);
                        }

                        public void onReportCreated(Report report)
                        {
                            hideWaiter();
                            Toasts.ok(context, R.string.report_sent);
                            bus.post(new PopFragmentEvent());
                        }

                        // Only success posts PopFragmentEvent. A failure just hides the waiter and
                        // leaves the form as it was, so the user can send again.
                        @Override
                        public void onFailure(ClientFailure clientFailure)
                        {
                            hideWaiter();
                        }
                    });

                }
            }
        }
        else
        {
            Dialogs.notify(this.context, getString(R.string.report_photo));
        }
    }

    /**
     * Validate again, used while the reverse geocoding is still running
     */
    public void redoDone()
    {
        // Called only from validate while geocoding is set. The subclass runs it after a 100 ms
        // delay on a background executor, so validate repeats until a geocoding callback clears
        // the flag.
        validate();
    }


    /**
     * Null addresses are ignored. A non-null one bumps the request counter and clears the
     * geocoding flag first, so any earlier geocode still in flight is discarded. The address is
     * stored at once, and reverse geocoding runs only when the address has no title and
     * needReverseGeocoding returns true.
     */
    public void onAddressSelected(GeoAddress geoAddress)
    {
        Logs.debug(this, "geoAddress: " + geoAddress);

        if (geoAddress != null)
        {
            final int request = ++geocodeRequest;
            geocoding = false;
            setGeoAddress(geoAddress);

            if (!geoAddress.hasTitle())
            {
                if (geoAddress.needReverseGeocoding(context))
                {
                    geocoding = true;
                    reverseGeocodingClient.reverseGeocode(geoAddress.getLatitude(), geoAddress.getLongitude(), new NornetorCallback()
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            onReverseGeocoded((GeoAddress) result);
                        }

                        public void onReverseGeocoded(GeoAddress address)
                        {
                            // Example: two scrolls produce requests 1 and 2. If the response to
                            // request 1 arrives after request 2 started, 1 differs from 2 and that
                            // response is dropped, so the flag stays with request 2.
                            if (request != geocodeRequest) return;
                            geocoding = false;
                            setGeoAddress(address);
                        }

                        @Override
                        public void onFailure(ClientFailure failure)
                        {
                            // A failed lookup still clears the flag, so validate stops waiting and
                            // goes on with the unresolved address.
                            if (request != geocodeRequest) return;
                            geocoding = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Get the address when user move the map
     */
    public void onScrollEvent()
    {
        // Each call drops the pending callback and posts a new one 500 ms later. Example: scrolls
        // at 0, 200 and 400 ms cancel the first two posts, so a single lookup runs at 900 ms.
        if (handlerOnScroll != null)
        {
            handlerOnScroll.removeCallbacksAndMessages(null);
            Runnable onScrollThread = new Runnable()
            {
                @Override
                public void run()
                {
                    // Reads the map center when the callback fires, not when the scroll happened,
                    // so the address matches where the map finally stopped.
                    onAddressSelected(new GeoAddress(mapView.getCurrentCenter()));
                }

                @Override
                protected void finalize() throws Throwable
                {
                    super.finalize();
                }
            };

            handlerOnScroll.postDelayed(onScrollThread, 500);
        }
    }
}
