/*
 * Draws the user's position as a marker bitmap on an osmdroid map and keeps it in step with
 * location events from the app bus. Each accepted update replaces userLocation and invalidates the
 * map, and draw() projects that point to screen pixels. Follow mode recenters the map on GPS
 * updates, and a real scroll gesture turns follow mode off and posts a pause-navigation event. The
 * mode and rotation setters only change flags that the next draw() reads.
 */
package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.navigation.events.PauseNavigationEvent;
import fr.nornetor.core.utils.Bitmaps;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.utils.MapUtils;

import javax.inject.Inject;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

/**
 * Weight 21 in the SortableOverlay ordering, against the 19 used by the user-place cluster and
 * markers.
 */
public class UserLocationOverlay extends BaseOverlay implements SortableOverlay {

    /**
     * Chooses the marker bitmap in draw(): NAVIGATION uses the navigation icon and DEFAULT uses
     * the red circle.
     */
    public enum Mode {
        DEFAULT, NAVIGATION
    }

    @Inject
    protected GeoLocationManager geoLocationManager;
    /**
     * location of the user
     */
    protected GeoPoint userLocation;
    protected final Paint mPaint = new Paint();
    /**
     * Half of the 28dp marker size on each axis, so subtracting it from the projected point
     * centers the marker on the location.
     */
    protected Point scaleDefault;
    /**
     * When false, bus location events are ignored and only explicit forceLocationChanged() calls
     * move the marker.
     */
    protected boolean locationAutonomyEnabled = true;
    protected boolean followLocation = false;
    protected boolean followLocationOnLowScreen = false;
    protected boolean useRotation = false;
    /**
     * In degrees as passed to Bitmaps.RotateBitmap, and read only while useRotation is true.
     */
    protected double rotationAngle = 0;
    protected NornetorMapView mapView;

    protected Mode mode = Mode.DEFAULT;

    protected Bitmap bmpDefaultMaker;
    protected Bitmap bmpNavigationMaker;

    @Override
    public int getSortableWeight() {
        return 21;
    }

    public UserLocationOverlay(Context context, NornetorMapView mapView) {

        super(context);

        this.mapView = mapView;

        // If no current location is available, userLocation stays null and the marker is hidden
        // until the first update arrives.
        Location loc = geoLocationManager.getCurrentLocation();
        if (loc != null)
            userLocation = new GeoPoint(loc.getLatitude(), loc.getLongitude());

        BitmapFactory.Options opt = new BitmapFactory.Options();

        bmpDefaultMaker = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_location_red, opt);
        bmpNavigationMaker = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_location_nav_mode, opt);

        // Both markers are rescaled to a 28dp square, which must match twice scaleDefault for the
        // centering in draw() to hold.
        bmpDefaultMaker = Bitmap.createScaledBitmap(bmpDefaultMaker, MapUtils.dip2px(context, 28), MapUtils.dip2px(context, 28), true);
        bmpNavigationMaker = Bitmap.createScaledBitmap(bmpNavigationMaker, MapUtils.dip2px(context, 28), MapUtils.dip2px(context, 28), true);

        scaleDefault = new Point(MapUtils.dip2px(context, 14), MapUtils.dip2px(context, 14));
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapView mapView) {
        // Only a drag longer than 5 pixels ends follow mode. A move of dx=3, dy=4 gives exactly 5
        // and keeps following, while dx=4, dy=4 gives about 5.66 and stops it.
        if (followLocation
                && Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)) > 5
                ) {
            disableFollowLocation();
            bus.post(new PauseNavigationEvent());
        }
        // Returns false so the scroll is not consumed and the map still pans.
        return false;
    }

    @Subscribe
    public void onLocationChanged(LocationUpdatedEvent event) {
        if (locationAutonomyEnabled) {
            forceLocationChanged(event.geoPoint, true);
        }
    }

    /**
     * Entry point for both bus GPS updates and positions pushed by callers. Only fromGPS updates
     * recenter the map in follow mode, so a forced position moves the marker without moving the
     * view.
     */
    public void forceLocationChanged(fr.nornetor.core.engine.GeoPoint gp, boolean fromGPS) {
        Logs.debug(this, fromGPS + " : " + gp + " from " + Thread.currentThread().getStackTrace()[6]);
        userLocation = new GeoPoint(gp.getLatitude(), gp.getLongitude());

        if (followLocation) {
            if (fromGPS) mapView.navigateToCurrentLocation();
        }

        // Forces a redraw so draw() paints the marker at the new point even when the map is not
        // recentered.
        mapView.invalidate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {

        if (userLocation == null) return;

        Projection proj = mapView.getProjection();
        Bitmap bmpMarker = bmpDefaultMaker;

        Point userLocationOnScreen = new Point();
        proj.toPixels(userLocation, userLocationOnScreen);

        if (mode == Mode.NAVIGATION) bmpMarker = bmpNavigationMaker;

        Bitmap bmpMarkerFinal;
        if (useRotation) {
            bmpMarkerFinal = Bitmaps.RotateBitmap(bmpMarker, (float) rotationAngle);
        } else bmpMarkerFinal = bmpMarker;

        // Draws the bitmap with its top-left corner offset by scaleDefault from the projected
        // point, so a 28dp marker sits centered on it.
        canvas.drawBitmap(bmpMarkerFinal, userLocationOnScreen.x - scaleDefault.x, userLocationOnScreen.y - scaleDefault.y, mPaint);
    }

    public void enableLocationAutonomy() {
        locationAutonomyEnabled = true;
    }

    public void disableLocationAutonomy() {
        locationAutonomyEnabled = false;
    }

    public void enableRotation() {
        this.useRotation = true;
    }

    public void setRotationAngle(double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void disableRotation() {
        this.useRotation = false;
    }

    public void enableFollowLocation() {
        this.followLocation = true;
    }

    public boolean isFollowLocationEnabled() {
        return this.followLocation;
    }

    public void disableFollowLocation() {
        this.followLocation = false;
    }

    public GeoPoint getMyLocation() {
        return this.userLocation;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

}
