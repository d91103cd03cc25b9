/*
 * Draws the app's map content on an osmdroid map: each show method turns app objects into Marker
 * or Polyline overlays through marker and line. It keeps them in that kind's list and hands them
 * to addOverlays, which restacks the whole overlay list by weight, while each clear method removes
 * one list and sets it to null. Most show methods replace their kind; showRideSet and showMarkers
 * add to it. Taps on markers go either to the bus or to the Listener from setMapListener, which
 * also gets delayed moves and zooms and, after setUpMap, taps and long presses on the bare map.
 * Follow-location calls need showUserLocation to have run first.
 */
package fr.nornetor.views.map.osmdroid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.RideStep;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.events.OnBikeStationSelectedEvent;
import fr.nornetor.views.map.events.OnParkingSelectedEvent;
import fr.nornetor.views.map.events.OnPoiSelectedEvent;
import fr.nornetor.views.map.events.OnRideSelectedEvent;
import fr.nornetor.views.map.events.OnUserPlaceSelectedEvent;
import fr.nornetor.views.map.osmdroid.overlays.SortableOverlay;
import fr.nornetor.views.map.osmdroid.overlays.UserLocationOverlay;
import fr.nornetor.views.map.osmdroid.overlays.UserPlaceMarker;
import fr.nornetor.views.map.osmdroid.popups.ReportPoiPopup;
import fr.nornetor.views.map.utils.MapUtils;
import fr.nornetor.views.map.vtm.layers.BikeStationMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Map view backed by the osmdroid MapView, used by the report screens. As in VtmMapView, each kind of overlay lives
 * in its own list that is null while that kind is not shown. Tiles are downloaded only in Online mode.
 */
public class OsmdroidMapView extends MapView implements NornetorMapView {

    /**
     * Marker taps post their selection events here: rides, parkings, user places, POIs, and
     * stations when no listener is set.
     */
    @Inject
    protected AppBus bus;

    /**
     * Only handed on to the report popup.
     */
    @Inject
    protected Analytics analytics;

    /**
     * Used for drawables, colours and new overlays; setContext can replace it, and only overlays
     * made afterwards use the new one.
     */
    protected Context context;

    /**
     * Null until setMapListener; every use checks for null first.
     */
    protected Listener listener;

    protected MapMode currentMapMode;

    /**
     * Null until showUserLocation; isFollowingUserLocation and navigateToCurrentLocation treat
     * null as not following and no location.
     */
    protected UserLocationOverlay userLocationOverlay;

    /**
     * Made on the first showReports with a non-null list and shared by every report marker after
     * that.
     */
    protected ReportPoiPopup reportPopup;

    /**
     * Info windows currently open; closeAllPopups closes them all.
     */
    protected List<InfoWindow> popups = new ArrayList<>();

    /**
     * clearOverlays removes these exact objects from getOverlays, so each list must hold the
     * instances that were added.
     */
    protected List<Overlay> poiOverlays;
    protected List<Overlay> ridePoiOverlays;
    protected List<Overlay> rideClusterOverlays;
    protected List<Overlay> rideOverlays;
    protected List<Overlay> rideSetOverlays;
    protected List<Overlay> markerOverlays;
    protected List<Overlay> reportOverlays;
    protected List<Overlay> bikeStationOverlays;
    protected List<Overlay> parkingOverlays;
    protected List<Overlay> userPlaceOverlays;
    protected List<Overlay> cyclabilityOverlays;
    protected List<Overlay> itineraryMarkerOverlays;
    protected List<Overlay> itineraryOverlays;
    protected List<Overlay> instructionOverlays;

    public OsmdroidMapView(Context context) {
        super(context);
        this.context = context;

        // Fills bus and analytics, which the click handlers and the report popup rely on.
        GraphRetriever.from(context).inject(this);

        // Turns on pinch zoom and multi-finger gestures.
        setMultiTouchControls(true);
        // Offline until setMapMode asks for the online map.
        setUseDataConnection(false);

        // Moves and zooms reach the listener once they have stopped for 500 ms, if the map is still on screen by then.
        setMapListener(new DelayedMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                // The listener field is read when the delayed event fires, so a listener set after
                // construction still gets it.
                if (listener != null && ViewCompat.isAttachedToWindow(OsmdroidMapView.this)) listener.onScroll();
                // Returning true marks the event as handled.
                return true;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                if (listener != null && ViewCompat.isAttachedToWindow(OsmdroidMapView.this)) listener.onZoom();
                return true;
            }
        }, 500));
    }

    /**
     * Overlays, drawables and popups already made keep the context they were given.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The map is its own view, so callers add this object to their layout.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * onPause only closes popups, so resuming just asks for a redraw.
     */
    @Override
    public void onResume() {
        invalidate();
    }

    /**
     * No info window is left open while the screen is paused.
     */
    @Override
    public void onPause() {
        closeAllPopups();
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        // Switching from Online to any other mode turns downloads off again.
        currentMapMode = mapMode;
        setUseDataConnection(mapMode == MapMode.Online);
    }

    /**
     * Overloads osmdroid's setMapListener: this one only keeps the app listener, and the
     * DelayedMapListener set in the constructor stays in place.
     */
    @Override
    public void setMapListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Taps and long presses on the map itself (not on a marker) go to the listener.
     */
    @Override
    public void setUpMap() {
        // osmdroid hands touches to the topmost overlay first, so at index 0 this overlay sees a
        // tap only if no marker above consumed it. Because the sort in addOverlays is stable, it
        // stays first as long as no SortableOverlay has a weight below 0.
        getOverlays().add(0, new MapEventsOverlay(context, new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                // Any tap on the bare map closes open info windows before the listener hears of
                // it.
                closeAllPopups();
                // The osmdroid point is copied into the app's own GeoPoint, so the listener never
                // sees osmdroid types.
                if (listener != null) listener.onSingleTap(new fr.nornetor.core.engine.GeoPoint(p.getLatitude(), p.getLongitude()));
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                // Unlike a single tap, a long press leaves open popups as they are.
                if (listener != null) listener.onLongPress(new fr.nornetor.core.engine.GeoPoint(p.getLatitude(), p.getLongitude()));
                return true;
            }
        }));
    }

    /**
     * An opened popup must be registered here for closeAllPopups to reach it; removePopup is the
     * matching call when it closes.
     */
    public void addPopup(InfoWindow popup) {
        popups.add(popup);
    }

    public void removePopup(InfoWindow popup) {
        popups.remove(popup);
    }

    public void closeAllPopups() {
        // close() calls back removePopup, so a copy is walked.
        for (InfoWindow popup : new ArrayList<>(popups)) {
            popup.close();
        }
        // Also drops any popup whose close() did not call back removePopup.
        popups.clear();
    }

    // View port

    @Override
    public void zoom() {
        // One level out, capped at 18, as in VtmMapView.
        getController().setZoom(Math.min(getZoomLevel() - 1, 18));
    }

    /**
     * Each level maps to a fixed osmdroid zoom, two steps apart from VERY_CLOSE 18 down to
     * VERY_FAR 10. getCurrentZoomLevel reads these back through its bands, so 16 comes back as
     * CLOSE.
     */
    @Override
    public void zoom(MapZoomLevel zoomLevel) {
        switch (zoomLevel) {
            case VERY_CLOSE:
                getController().setZoom(18);
                break;
            case CLOSE:
                getController().setZoom(16);
                break;
            case MEDIUM:
                getController().setZoom(14);
                break;
            case FAR:
                getController().setZoom(12);
                break;
            case VERY_FAR:
                getController().setZoom(10);
                break;
            // Any other value leaves the zoom unchanged.
            default:
                break;
        }
    }

    @Override
    public void zoomToArea(Bounds bounds) {
        // osmdroid's BoundingBox takes north, east, south, west, in that order; the box is built
        // now and fitted once the view has a size.
        final BoundingBox boundingBox = new BoundingBox(bounds.getNorth(), bounds.getEast(), bounds.getSouth(), bounds.getWest());
        whenLaidOut(new Runnable() {
            @Override
            public void run() {
                // false makes the fit a jump rather than an animation.
                zoomToBoundingBox(boundingBox, false);
            }
        });
    }

    @Override
    public void navigateToGeoPoint(fr.nornetor.core.engine.GeoPoint geoPoint) {
        // Animates the centre to the point at the current zoom; unlike zoomToGeoPoint, it does not
        // wait for layout.
        getController().animateTo(new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude()));
    }

    @Override
    public void zoomToGeoPoint(fr.nornetor.core.engine.GeoPoint geoPoint) {
        final GeoPoint center = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
        whenLaidOut(new Runnable() {
            @Override
            public void run() {
                // Zoom 17 falls in the CLOSE band of getCurrentZoomLevel.
                getController().setZoom(17);
                getController().setCenter(center);
            }
        });
    }

    /**
     * osmdroid fits an area or centres a point to the view's size, which the view has from its first layout on:
     * until then, the move waits for that layout, in the order asked.
     */
    protected void whenLaidOut(final Runnable move) {
        if (isLayoutOccurred()) {
            move.run();
        } else {
            // Each early call adds its own listener. For example, zoomToArea then zoomToGeoPoint
            // before layout both wait, and the point at zoom 17 is what remains.
            addOnFirstLayoutListener(new OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View view, int left, int top, int right, int bottom) {
                    // The projection cached before the layout has no size.
                    setProjection(null);
                    move.run();
                }
            });
        }
    }

    @Override
    public void navigateToGeoAddress(GeoAddress geoAddress) {
        // Goes through navigateToGeoPoint, so it animates and does not wait for layout.
        navigateToGeoPoint(geoAddress.toGeoPoint());
    }

    @Override
    public void zoomToGeoAddress(GeoAddress geoAddress) {
        // Goes through zoomToGeoPoint, so it waits for layout like it.
        zoomToGeoPoint(geoAddress.toGeoPoint());
    }

    @Override
    public Bounds getCurrentBounds() {
        BoundingBox boundingBox = getBoundingBox();
        // Bounds takes west, east, north, south here, a different order from the north, east,
        // south, west that zoomToArea reads.
        return new Bounds(boundingBox.getLonWest(), boundingBox.getLonEast(), boundingBox.getLatNorth(), boundingBox.getLatSouth());
    }

    @Override
    public MapZoomLevel getCurrentZoomLevel() {
        // For example, zoom 15 is not below 12 or 14 but is below 16, giving MEDIUM; 18 and above
        // give VERY_CLOSE.
        int zoomLevel = getZoomLevel();
        // Same bands as VtmMapView.
        return zoomLevel < 12 ? MapZoomLevel.VERY_FAR : zoomLevel < 14 ? MapZoomLevel.FAR : zoomLevel < 16 ? MapZoomLevel.MEDIUM : zoomLevel < 18 ? MapZoomLevel.CLOSE : MapZoomLevel.VERY_CLOSE;
    }

    @Override
    public fr.nornetor.core.engine.GeoPoint getCurrentCenter() {
        IGeoPoint center = getMapCenter();
        return new fr.nornetor.core.engine.GeoPoint(center.getLatitude(), center.getLongitude());
    }

    @Override
    public void setBearing(int bearing) {
        // The bearing is passed unchanged as osmdroid's map orientation.
        setMapOrientation(bearing);
    }

    // The osmdroid tiles are plain pictures: facilities, buildings and cyclability cannot be switched on them.

    @Override
    public void setShowFacilities(boolean show) {
    }

    @Override
    public void setShowBuildings(boolean show) {
    }

    @Override
    public void setShowCyclability(boolean show) {
    }

    // User location

    @Override
    public void showUserLocation() {
        // A second call replaces the overlay instead of stacking two, so following must be enabled
        // again on the new one.
        if (userLocationOverlay != null) {
            getOverlays().remove(userLocationOverlay);
        }
        userLocationOverlay = new UserLocationOverlay(context, this);
        // Goes through addOverlays so the overlay takes its place by weight.
        addOverlays(Collections.<Overlay>singletonList(userLocationOverlay));
    }

    @Override
    public void enableFollowUserLocation() {
        // Uses userLocationOverlay without a null check, so showUserLocation must come first.
        userLocationOverlay.enableFollowLocation();
    }

    @Override
    public void disableFollowUserLocation() {
        userLocationOverlay.disableFollowLocation();
    }

    @Override
    public boolean isFollowingUserLocation() {
        return userLocationOverlay != null && userLocationOverlay.isFollowLocationEnabled();
    }

    @Override
    public void navigateToCurrentLocation() {
        // Nothing moves before showUserLocation, or before the overlay has a location.
        if (userLocationOverlay != null && userLocationOverlay.getMyLocation() != null) {
            getController().animateTo(userLocationOverlay.getMyLocation());
        }
    }

    // Markers

    @Override
    public boolean isShowingReports() {
        // Any list passed to showReports, even an empty one, counts as showing; a null list or
        // clearReports makes this false.
        return reportOverlays != null;
    }

    @Override
    public boolean isParkingShowing() {
        // Same rule as isShowingReports, for parkings.
        return parkingOverlays != null;
    }

    @Override
    public boolean isUserPlaceShowing() {
        // Same rule as isShowingReports, for user places.
        return userPlaceOverlays != null;
    }

    @Override
    public void showPois(List<Poi> pois) {
        clearPois();
        // poiMarkers already adds the markers, so the result is only stored; a null list leaves
        // poiOverlays null.
        poiOverlays = poiMarkers(pois);
    }

    @Override
    public void showRidePois(List<Poi> pois) {
        // Only ride POIs are replaced here, though clearRides removes them too.
        clearOverlays(ridePoiOverlays);
        ridePoiOverlays = poiMarkers(pois);
    }

    @Override
    public void clearPois() {
        clearOverlays(poiOverlays);
        poiOverlays = null;
    }

    @Override
    public void showRides(List<Ride> rides) {
        // clearRides empties three lists, so this also removes a single shown ride and its POIs.
        clearRides();
        if (rides == null) {
            Logs.warn(this, "rides is null");
            return;
        }
        rideClusterOverlays = new ArrayList<>();
        for (final Ride ride : rides) {
            // Each ride is shown as one cluster pin at its start point, geo_point_a.
            Marker marker = marker(ride.geo_point_a, R.drawable.ic_cluster_rides, Marker.ANCHOR_CENTER);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // Ride taps go on the bus even when a listener is set.
                    bus.post(new OnRideSelectedEvent(ride));
                    // Returning true consumes the tap, so the marker's default click handling is
                    // skipped.
                    return true;
                }
            });
            rideClusterOverlays.add(marker);
        }
        addOverlays(rideClusterOverlays);
    }

    @Override
    public void showRide(Ride ride, GeoMultiLineString geoMultiLineString) {
        // Also removes a shown list of rides, since clearRides drops the cluster pins.
        clearRides();
        if (ride == null || geoMultiLineString == null) {
            Logs.warn(this, "ride or geometry is null");
            return;
        }
        rideOverlays = new ArrayList<>();
        for (GeoLineString geoLineString : geoMultiLineString) {
            // Each line string becomes its own blue polyline.
            rideOverlays.add(line(geoLineString, R.color.colorBlue));
        }
        if (ride.hasStart()) {
            rideOverlays.add(marker(ride.geo_point_a, R.drawable.ic_map_marker, Marker.ANCHOR_BOTTOM));
        }
        // A loop ends where it starts, so it gets no separate end pin.
        if (ride.hasEnd() && !ride.is_loop) {
            rideOverlays.add(marker(ride.geo_point_b, R.drawable.ic_itinerary_end_marker, Marker.ANCHOR_BOTTOM));
        }
        for (RideStep rideStep : ride.steps) {
            rideOverlays.add(marker(rideStep.geoPoint, R.drawable.marker_step, Marker.ANCHOR_BOTTOM));
        }
        // All the parts go in one addOverlays call, so the overlays are restacked only once.
        addOverlays(rideOverlays);
    }

    @Override
    public void showRideSet(RideSet rideSet) {
        // Adds to what is shown, as in VtmMapView.
        if (rideSetOverlays == null) {
            rideSetOverlays = new ArrayList<>();
        }
        // Only the new lines are handed to addOverlays; passing rideSetOverlays would add the
        // earlier sets a second time.
        List<Overlay> lines = new ArrayList<>();
        for (GeoLineString geoLineString : rideSet.geometryCondensed) {
            lines.add(line(geoLineString, R.color.colorBlue));
        }
        rideSetOverlays.addAll(lines);
        addOverlays(lines);
    }

    /**
     * Ride sets stay; clearRideSets removes those.
     */
    @Override
    public void clearRides() {
        clearOverlays(rideClusterOverlays);
        rideClusterOverlays = null;
        clearOverlays(rideOverlays);
        rideOverlays = null;
        clearOverlays(ridePoiOverlays);
        ridePoiOverlays = null;
    }

    @Override
    public void clearRideSets() {
        clearOverlays(rideSetOverlays);
        rideSetOverlays = null;
    }

    @Override
    public void showMarkers(GeoAddress... geoAddresses) {
        // Uses the plain map pin drawable.
        showMarkers(R.drawable.ic_map_marker, geoAddresses);
    }

    /**
     * Adds to the markers already shown. Null addresses are skipped.
     */
    @Override
    public void showMarkers(int markerImage, GeoAddress... geoAddresses) {
        if (markerOverlays == null) {
            markerOverlays = new ArrayList<>();
        }
        List<Overlay> markers = new ArrayList<>();
        // For example, showMarkers(a, null, b) adds two pins.
        for (GeoAddress geoAddress : geoAddresses) {
            if (geoAddress != null) {
                markers.add(marker(geoAddress.toGeoPoint(), markerImage, Marker.ANCHOR_BOTTOM));
            }
        }
        markerOverlays.addAll(markers);
        addOverlays(markers);
    }

    @Override
    public void clearMarkers() {
        clearOverlays(markerOverlays);
        markerOverlays = null;
    }

    /**
     * A report tap goes to the listener when one is set; otherwise the report popup opens.
     */
    @Override
    public void showReports(List<Report> reports) {
        clearReports();
        if (reports == null) {
            Logs.warn(this, "reports is null");
            return;
        }
        if (reportPopup == null) {
            reportPopup = new ReportPoiPopup(context, analytics, bus, this);
        }
        reportOverlays = new ArrayList<>();
        for (final Report report : reports) {
            // A report carries raw latitude and longitude, which are wrapped in the app GeoPoint
            // that marker takes.
            Marker marker = marker(new fr.nornetor.core.engine.GeoPoint(report.latitude, report.longitude), R.drawable.ic_report_marker, Marker.ANCHOR_CENTER);
            // The report is attached to its marker so the shared popup can tell which report it is
            // showing.
            marker.setRelatedObject(report);
            marker.setInfoWindow(reportPopup);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    if (listener != null) {
                        // The id reaches the listener as a string, so 42 becomes "42".
                        listener.onReportSelected("" + report.id);
                    } else {
                        // Opens the shared report popup on this marker.
                        marker.showInfoWindow();
                    }
                    return true;
                }
            });
            reportOverlays.add(marker);
        }
        addOverlays(reportOverlays);
    }

    @Override
    public void clearReports() {
        clearOverlays(reportOverlays);
        reportOverlays = null;
    }

    /**
     * A station tap goes to the listener, with the id as a string, when one is set; otherwise an
     * OnBikeStationSelectedEvent is posted.
     */
    @Override
    public void showBicycleSharingSystem(List<BikeStation> bikeStations) {
        clearBicycleSharingSystem();
        if (bikeStations == null) {
            Logs.warn(this, "stations is null");
            return;
        }
        // Runs once per call, before getDrawable is called for any station.
        BikeStationMarker.loadBitmaps(context);
        bikeStationOverlays = new ArrayList<>();
        for (final BikeStation station : bikeStations) {
            // Each station's drawable comes from the station itself, while the other kinds use a
            // drawable resource id.
            Marker marker = marker(station.getPoint(), BikeStationMarker.getDrawable(context, station), Marker.ANCHOR_BOTTOM);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    if (listener != null) {
                        // The id reaches the listener as a string, built the same way as for
                        // reports.
                        listener.onBikeStationSelected(station.id + "");
                    } else {
                        bus.post(new OnBikeStationSelectedEvent(station));
                    }
                    return true;
                }
            });
            bikeStationOverlays.add(marker);
        }
        addOverlays(bikeStationOverlays);
    }

    @Override
    public void clearBicycleSharingSystem() {
        clearOverlays(bikeStationOverlays);
        bikeStationOverlays = null;
    }

    @Override
    public void showParkings(List<BikeParking> parkings) {
        clearParkings();
        if (parkings == null) {
            Logs.warn(this, "parkings is null");
            return;
        }
        parkingOverlays = new ArrayList<>();
        for (final BikeParking parking : parkings) {
            Marker marker = marker(parking.getPoint(), R.drawable.marker_bike_parking, Marker.ANCHOR_CENTER);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // Parking taps never go to the listener, only to the bus.
                    bus.post(new OnParkingSelectedEvent(parking));
                    return true;
                }
            });
            parkingOverlays.add(marker);
        }
        addOverlays(parkingOverlays);
    }

    @Override
    public void clearParkings() {
        clearOverlays(parkingOverlays);
        parkingOverlays = null;
    }

    @Override
    public void showUserPlaces(List<UserPlace> places) {
        clearUserPlaces();
        if (places == null) {
            Logs.warn(this, "userPlaces is null");
            return;
        }
        userPlaceOverlays = new ArrayList<>();
        for (final UserPlace place : places) {
            // The marker is built from the place by UserPlaceMarker rather than through marker.
            UserPlaceMarker marker = new UserPlaceMarker(context, this, place);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // User place taps always go to the bus.
                    bus.post(new OnUserPlaceSelectedEvent(place));
                    return true;
                }
            });
            userPlaceOverlays.add(marker);
        }
        addOverlays(userPlaceOverlays);
    }

    @Override
    public void clearUserPlaces() {
        clearOverlays(userPlaceOverlays);
        userPlaceOverlays = null;
    }

    @Override
    public void showCyclabilityStreet(CyclabilityStreet cyclabilityStreet) {
        // The previous street is removed even when the new one turns out to be null.
        clearOverlays(cyclabilityOverlays);
        cyclabilityOverlays = null;
        if (cyclabilityStreet == null || cyclabilityStreet.getPoints() == null) {
            Logs.warn(this, "street is null");
            return;
        }
        // A street is drawn as one line in the street colour.
        cyclabilityOverlays = Collections.<Overlay>singletonList(line(cyclabilityStreet.getPoints(), R.color.cyclability_street_line));
        addOverlays(cyclabilityOverlays);
    }

    /**
     * As in VtmMapView, an intersection is not drawn.
     */
    @Override
    public void showCyclabilityIntersection(CyclabilityIntersection cyclabilityIntersection) {
    }

    // Navigation

    @Override
    public void showItineraryMarkers(GeoAddress from, List<GeoAddress> middlePlaces, GeoAddress to) {
        // from, middlePlaces and to are read without null checks, so none may be null.
        clearItineraryMarkers();
        itineraryMarkerOverlays = new ArrayList<>();
        // A place that is the current location or a bike station gets no pin. For example, from
        // the current location to a typed address, only the end pin is drawn.
        if (!(from.isCurrentLocation() || from.isBikeStation())) {
            itineraryMarkerOverlays.add(marker(from.toGeoPoint(), R.drawable.ic_map_marker, Marker.ANCHOR_BOTTOM));
        }
        for (GeoAddress step : middlePlaces) {
            if (!(step.isCurrentLocation() || step.isBikeStation())) {
                itineraryMarkerOverlays.add(marker(step.toGeoPoint(), R.drawable.ic_map_step_marker, Marker.ANCHOR_BOTTOM));
            }
        }
        if (!(to.isCurrentLocation() || to.isBikeStation())) {
            itineraryMarkerOverlays.add(marker(to.toGeoPoint(), R.drawable.ic_itinerary_end_marker, Marker.ANCHOR_BOTTOM));
        }
        addOverlays(itineraryMarkerOverlays);
    }

    /**
     * The itinerary whose order matches is drawn in blue, the others in grey.
     */
    @Override
    public void showItineraries(int selectedItineraryIndex, List<Itinerary> itineraries) {
        // Only the lines are replaced; the itinerary markers stay.
        clearOverlays(itineraryOverlays);
        itineraryOverlays = new ArrayList<>();
        if (itineraries != null) {
            for (Itinerary itinerary : itineraries) {
                // The match is on itinerary.order, not on position in the list. With orders 0 and
                // 1 and selectedItineraryIndex 1, the itinerary of order 1 is drawn blue, wherever
                // it sits.
                int color = itinerary.order == selectedItineraryIndex ? R.color.colorBlue : R.color.colorSecondParcoursGrey;
                for (ItinerarySection section : itinerary.sections) {
                    // Each section becomes its own polyline, so one itinerary can be several
                    // lines.
                    itineraryOverlays.add(line(section.geometry, color));
                }
            }
        }
        // A null list still leaves an empty, non-null itineraryOverlays.
        addOverlays(itineraryOverlays);
    }

    @Override
    public void showNavigationItinerary(Itinerary itinerary) {
        // Replaces any compared itineraries with this single one in blue, keeping the markers.
        clearOverlays(itineraryOverlays);
        itineraryOverlays = new ArrayList<>();
        for (ItinerarySection section : itinerary.sections) {
            itineraryOverlays.add(line(section.geometry, R.color.colorBlue));
        }
        addOverlays(itineraryOverlays);
    }

    @Override
    public void clearItineraryMarkers() {
        clearOverlays(itineraryMarkerOverlays);
        itineraryMarkerOverlays = null;
    }

    @Override
    public void clearItineraries() {
        clearOverlays(itineraryOverlays);
        itineraryOverlays = null;
        // Clearing itineraries also removes their markers.
        clearItineraryMarkers();
    }

    @Override
    public void showItineraryInstruction(fr.nornetor.core.engine.GeoPoint location) {
        // Only one instruction marker is shown at a time.
        clearItineraryInstruction();
        instructionOverlays = Collections.<Overlay>singletonList(marker(location, R.drawable.ic_marker_itinerary, Marker.ANCHOR_BOTTOM));
        addOverlays(instructionOverlays);
    }

    @Override
    public void clearItineraryInstruction() {
        clearOverlays(instructionOverlays);
        instructionOverlays = null;
    }

    /**
     * Returns the markers for the caller to keep, or null for a null list, which the caller then
     * stores as not shown.
     */
    protected List<Overlay> poiMarkers(List<Poi> pois) {
        if (pois == null) {
            Logs.warn(this, "pois is null");
            return null;
        }
        List<Overlay> markers = new ArrayList<>();
        for (final Poi poi : pois) {
            Marker marker = marker(poi.getPoint(), R.drawable.ic_poi_background, Marker.ANCHOR_CENTER);
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // POI taps always go on the bus, whatever the listener.
                    bus.post(new OnPoiSelectedEvent(poi));
                    return true;
                }
            });
            markers.add(marker);
        }
        // The markers are added here, so showPois and showRidePois only need to store the result.
        addOverlays(markers);
        return markers;
    }

    protected Marker marker(fr.nornetor.core.engine.GeoPoint geoPoint, int drawableId, float verticalAnchor) {
        // The drawable is looked up with the current context field.
        return marker(geoPoint, ContextCompat.getDrawable(context, drawableId), verticalAnchor);
    }

    protected Marker marker(fr.nornetor.core.engine.GeoPoint geoPoint, Drawable icon, float verticalAnchor) {
        Marker marker = new Marker(this);
        marker.setPosition(new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude()));
        marker.setIcon(icon);
        // The horizontal anchor is always the centre. ANCHOR_BOTTOM puts the icon's bottom edge on
        // the point, as pins need; ANCHOR_CENTER puts the icon's middle there.
        marker.setAnchor(Marker.ANCHOR_CENTER, verticalAnchor);
        return marker;
    }

    protected Polyline line(Iterable<fr.nornetor.core.engine.GeoPoint> geoPoints, int colorId) {
        // Each app point is copied into an osmdroid GeoPoint in the same order.
        List<GeoPoint> points = new ArrayList<>();
        for (fr.nornetor.core.engine.GeoPoint gp : geoPoints) {
            points.add(new GeoPoint(gp.getLatitude(), gp.getLongitude()));
        }
        Polyline line = new Polyline(context);
        line.setPoints(points);
        // colorId is a colour resource, resolved here to a colour value.
        line.setColor(ContextCompat.getColor(context, colorId));
        // The width is 3.5 dp in pixels, about 7 px at density 2.
        line.setWidth(MapUtils.dp2px(context, 3.5f));
        return line;
    }

    /**
     * Adds the overlays, then restacks every SortableOverlay by weight; the others keep their place at weight 0.
     */
    protected void addOverlays(List<Overlay> overlays) {
        // Works on a copy of every overlay on the map, including the tap overlay and the location
        // overlay, and writes it back in order.
        List<Overlay> all = new ArrayList<>(getOverlays());
        all.addAll(overlays);
        // Collections.sort is stable, so overlays of equal weight keep their relative order and
        // later ones stay drawn over earlier ones.
        Collections.sort(all, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay o1, Overlay o2) {
                // Lower weights come first and are drawn beneath. For example, weights 2, 0, 1 end
                // up as 0, 1, 2.
                return Integer.valueOf(weight(o1)).compareTo(weight(o2));
            }
        });
        // Clearing then refilling leaves the map's own list holding the sorted copy.
        getOverlays().clear();
        getOverlays().addAll(all);
        invalidate();
    }

    protected static int weight(Overlay overlay) {
        // For example, a SortableOverlay of weight 5 is drawn above every plain overlay.
        return overlay instanceof SortableOverlay ? ((SortableOverlay) overlay).getSortableWeight() : 0;
    }

    protected void clearOverlays(List<Overlay> overlays) {
        if (overlays != null) {
            // Only the overlays in this list are removed; all other kinds stay.
            getOverlays().removeAll(overlays);
            invalidate();
        }
    }
}
