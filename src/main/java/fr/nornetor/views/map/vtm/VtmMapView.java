/*
 * Puts the app's map view interface on top of the VTM vector map. It builds the Android MapView
 * and picks a base map from stored preferences: online vector tiles or an offline map file copied
 * out of the assets. It then stacks overlay layers for itineraries, rides, markers, bike stations,
 * parkings, reports, user places and cyclability. Most show methods first drop their own previous
 * layer, build a fresh one from domain objects, add it through addLayer (which re-sorts overlays
 * by priority) and then redraw. Every camera move passes through animateToMapPosition, which needs
 * the position reported by the update listener bound in setUpMap and keeps retrying until one
 * arrives. Gestures and map changes go to the registered Listener when one is set, otherwise onto
 * the injected app bus.
 */
package fr.nornetor.views.map.vtm;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoSegment;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.RideStep;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.map.events.OnAddressSelectedEvent;
import fr.nornetor.views.map.events.OnMapSingleTapEvent;
import fr.nornetor.views.map.events.OnScrollEvent;
import fr.nornetor.views.map.vtm.layers.BikeParkingLayer;
import fr.nornetor.views.map.vtm.layers.BikeParkingMarker;
import fr.nornetor.views.map.vtm.layers.BikeStationLayer;
import fr.nornetor.views.map.vtm.layers.BikeStationMarker;
import fr.nornetor.views.map.vtm.layers.CyclabilityStreetLayer;
import fr.nornetor.views.map.vtm.layers.GeoBuildingLayer;
import fr.nornetor.views.map.vtm.layers.GeoLabelLayer;
import fr.nornetor.views.map.vtm.layers.GeoScaleBar;
import fr.nornetor.views.map.vtm.layers.ItineraryPointMarker;
import fr.nornetor.views.map.vtm.layers.LongPressLayer;
import fr.nornetor.views.map.vtm.layers.MainBikeItineraryLayer;
import fr.nornetor.views.map.vtm.layers.MainPedestrianItineraryLayer;
import fr.nornetor.views.map.vtm.layers.PoiMarker;
import fr.nornetor.views.map.vtm.layers.PoiMarkerLayer;
import fr.nornetor.views.map.vtm.layers.ReportLayer;
import fr.nornetor.views.map.vtm.layers.ReportMarker;
import fr.nornetor.views.map.vtm.layers.RideClusterLayer;
import fr.nornetor.views.map.vtm.layers.RideClusterMarker;
import fr.nornetor.views.map.vtm.layers.RideItineraryLayer;
import fr.nornetor.views.map.vtm.layers.RideItineraryMarkerLayer;
import fr.nornetor.views.map.vtm.layers.RideStepMarker;
import fr.nornetor.views.map.vtm.layers.SecondaryBikeItineraryLayer;
import fr.nornetor.views.map.vtm.layers.SecondaryPedestrianItineraryLayer;
import fr.nornetor.views.map.vtm.layers.SimpleItemizedMarkerLayer;
import fr.nornetor.views.map.vtm.layers.SimpleMarkerItem;
import fr.nornetor.views.map.vtm.layers.SingleTapLayer;
import fr.nornetor.views.map.vtm.layers.SortableLayer;
import fr.nornetor.views.map.vtm.layers.SortableLayerComparator;
import fr.nornetor.views.map.vtm.layers.UserLocationLayer;
import fr.nornetor.views.map.vtm.layers.UserPlaceMarkerItem;
import fr.nornetor.views.map.vtm.layers.UserPlaceMarkerLayer;
import fr.nornetor.views.map.vtm.tileproviders.NornetorMvtTileSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import org.oscim.android.MapPreferences;
import org.oscim.android.MapView;
import org.oscim.android.cache.TileCache;
import org.oscim.backend.CanvasAdapter;
import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Tile;
import org.oscim.event.Event;
import org.oscim.layers.Layer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.vector.PathLayer;
import org.oscim.map.Map;
import org.oscim.renderer.BitmapRenderer;
import org.oscim.renderer.GLViewport;
import org.oscim.scalebar.DefaultMapScaleBar;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.scalebar.MapScaleBarLayer;
import org.oscim.scalebar.MetricUnitAdapter;
import org.oscim.theme.ThemeFile;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.OkHttpEngine;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.utils.FastMath;
import org.osmdroid.events.ScrollEvent;

/**
 * Holds all map state in fields: one field or list per overlay kind, whose null value means
 * "nothing shown", plus cached camera values filled by the map's update listener.
 */
public class VtmMapView implements NornetorMapView {

    /**
     * Android view hosting the VTM map; getView hands it out and the touch listener forwards every
     * MotionEvent to it.
     */
    protected MapView mMapView;

    /**
     * Map object of mMapView, taken once in init; layers, events, viewport and animator are
     * reached through it.
     */
    protected Map mMap;

    /**
     * Used for resources, preferences, assets and every layer or marker built here; setContext
     * only swaps this field, so layers built earlier keep the context they were given.
     */
    protected Context context;

    /**
     * Null until showUserLocation; the follow-location methods call it directly, so they need
     * showUserLocation to have run first.
     */
    protected UserLocationLayer userLocationLayer;
    /**
     * Both gesture layers are created and wired in setUpMap and added straight to the layer list
     * without going through addLayer.
     */
    protected LongPressLayer longPressLayer;
    protected SingleTapLayer singleTapLayer;

    /**
     * Shared by the start, step and end markers of showItineraryMarkers and by the bike-station
     * markers that the itinerary display methods add; created lazily by
     * ensureItineraryMarkersLayer and dropped by clearItineraryMarkers.
     */
    protected ItemizedLayer<MarkerItem> itineraryMakersLayer;
    /**
     * Holds at most one point marker, because showItineraryInstruction clears the layer before
     * adding its single marker.
     */
    protected ItemizedLayer<MarkerItem> itineraryInstructionMarkerLayer;
    /**
     * Unlike the other marker layers, it accumulates across showMarkers calls until clearMarkers
     * removes it.
     */
    protected ItemizedLayer<MarkerItem> simpleMarkersLayer;


    /**
     * Target being built up by camera requests; it is rebuilt from currentMapPosition when no
     * animation is running, and otherwise kept so requests arriving during an animation merge into
     * one target.
     */
    protected MapPositionBuilder currentMapPositionBuilder;
    /**
     * Last position reported by the map update listener; while it is null, animateToMapPosition
     * postpones every request.
     */
    protected MapPosition currentMapPosition;


    /**
     * When set, gestures, zoom, bearing and scroll go to this listener instead of being posted on
     * the bus.
     */
    protected Listener listener;


    /**
     * Path layers of the main and secondary itineraries from showItineraries, removed as a group
     * by clearItineraries.
     */
    protected List<Layer> itineraryLayers;

    /**
     * Grows with each showRideSet call and is emptied only by clearRideSets.
     */
    protected List<Layer> rideSetLayers;

    /**
     * One path layer per line string of the ride passed to showRide.
     */
    protected List<Layer> rideLayers;

    /**
     * Injects dependencies, registers for bus events and builds the MapView; the base map and
     * gesture layers come later, in setUpMap.
     */
    public VtmMapView(Context context) {
        this.context = context;

        Logs.info(this, "creating a VtmMapView");

        // Fills the @Inject fields bus and bssRepository; it must precede bus.register, which
        // would otherwise run on a null bus.
        GraphRetriever.from(context).inject(this);
        bus.register(this);
        init(context);
    }

    /**
     * True between a finger going down and going up or being cancelled, as tracked by the touch
     * listener; the move-event handler reads it.
     */
    protected boolean isUserTouchingMap = false;

    /**
     * Set when a move event arrives while a finger is down, reported once by the debounced scroll
     * callback, then reset there; a fling that continues after the finger lifts still counts as
     * user-initiated if it began under touch.
     */
    protected boolean scrollInitiatedByUser = false;


    /**
     * Handlers built with no Looper argument bind to the thread that constructs this object, so
     * construction has to happen on a thread with a Looper, such as the main thread.
     */
    protected Handler handlerOnScroll = new Handler();
    protected Handler handlerOnZoom = new Handler();



    /**
     * Called from the constructor; Tile.SIZE is a static field, so the density-based size applies
     * to every VTM map in the process, not just this one.
     */
    public void init(Context context) {

        // tile size must be set according to the device pixel density
        Tile.SIZE = Tile.calculateTileSize(context.getResources().getDisplayMetrics()
                .scaledDensity);

        // The map object is captured right after the view is created; a later call to init
        // replaces both fields together.
        mMapView = new MapView(context);
        mMap = mMapView.map();

        // preferences used to persist the MapPosition
        mPrefs = new MapPreferences("map", context);

    }


    /**
     * Returns the hosting MapView so the caller can place it in a layout.
     */
    @Override
    public View getView() {
        return mMapView;
    }

    /**
     * Only replaces the stored context; nothing already built on the map is recreated.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;


    }



    /**
     * Reads the mode and display flags from preferences, installs the base map, wires long press,
     * single tap, map updates and touch tracking, then adds the scale bar.
     */
    @Override
    public void setUpMap() {
        // The mode and flags are stored before any base map is installed, because getTheme reads
        // currentMapMode, showBuildings and showBikeFacility to pick the theme.
        currentMapMode = MapMode.getValueOf(Prefs.getString(context, "map_mode"));
        showBikeFacility = Prefs.getBoolean(context, "show_facilities");
        showBuildings = Prefs.getBoolean(context, "show_buildings_on_map");

        // Online mode calls useOnlineMap directly since currentMapMode is already Online; any
        // other value goes through setMapMode(Offline), which also copies the bundled map file if
        // needed.
        if (currentMapMode == MapMode.Online) {
            useOnlineMap();
        } else {
            setMapMode(MapMode.Offline);
        }

        // A long press gives the listener an app GeoPoint; with no listener it posts an address
        // event with an empty label and the pressed coordinates.
        longPressLayer = new LongPressLayer(mMapView.map());
        mMapView.map().layers().add(longPressLayer);
        longPressLayer.setListener(new LongPressLayer.Listener() {
            @Override
            public void onLongPress(GeoPoint p) {
                if (listener != null) {
                    listener.onLongPress(new fr.nornetor.core.engine.GeoPoint(p.getLatitude(), p.getLongitude()));
                } else {
                    bus.post(new OnAddressSelectedEvent(new GeoAddress("", p.getLatitude(), p.getLongitude())));
                }
            }
        });

        // A single tap gives the listener an app GeoPoint; with no listener the bus event carries
        // no coordinates.
        singleTapLayer = new SingleTapLayer(mMapView.map());
        mMapView.map().layers().add(singleTapLayer);
        singleTapLayer.setListener(new SingleTapLayer.Listener() {
            @Override
            public void onSingleTap(GeoPoint p) {
                if (listener != null) {
                    listener.onSingleTap(new fr.nornetor.core.engine.GeoPoint(p.getLatitude(), p.getLongitude()));
                } else {
                    bus.post(new OnMapSingleTapEvent());
                }
            }
        });


        // Runs on every map update: it reports bearing and zoom changes, caches the latest
        // position and debounces scroll notifications.
        mMap.events.bind(new Map.UpdateListener() {
            @Override
            public void onMapEvent(Event e, MapPosition mapPosition) {


                // Compared against a cached value so the listener fires only on change;
                // currentBearing starts at 0, so the first update at bearing 0 fires nothing.
                if (mapPosition.bearing != currentBearing) {
                    currentBearing = mapPosition.bearing;
                    if (listener != null)
                        listener.onBearingChanged(currentBearing);
                }

                // zoomLevel is an integer, so fractional zoom changes inside one level, such as
                // 14.2 to 14.8, do not call onZoom.
                if (mapPosition.zoomLevel != currentZoomLevel) {
                    currentZoomLevel = mapPosition.zoomLevel;

                    if (listener != null)
                        listener.onZoom();

                }

                if (mapPosition != null) {
                    // x and y of 0.5 are the middle of the normalized Mercator square, that is
                    // latitude 0 and longitude 0; such a position is kept only when nothing is
                    // cached yet, so it never overwrites a real one.
                    if (mapPosition.x == 0.5 && mapPosition.y == 0.5) {
                        if (VtmMapView.this.currentMapPosition == null) {
                            VtmMapView.this.currentMapPosition = mapPosition;
                        }
                    } else {
                        VtmMapView.this.currentMapPosition = mapPosition;
                    }
                }

                // Only move events feed the scroll debounce; a user-initiated move is recorded
                // first so the delayed callback reports it.
                if (e == Map.MOVE_EVENT) {

                    if (isUserTouchingMap) {
                        scrollInitiatedByUser = true;
                    }
                    sendOnScrollEvent(null);

                }


            }
        });

        // Records whether a finger is on the map and still hands each event to the MapView's own
        // handler, whose result is returned, so panning and zoom gestures keep working.
        mMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isUserTouchingMap = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    isUserTouchingMap = false;
                }
                return mMapView.onTouchEvent(motionEvent);
            }
        });


        // SurfaceView layering flag; onResume sets it again after the view resumes.
        mMapView.setZOrderMediaOverlay(true);

        // Added last, through addLayer, so it is sorted among the overlays like any other layer.
        addScaleBar();

    }

    /**
     * One cache per mode, kept so useCache can dispose the previous cache of the same mode before
     * opening a new one.
     */
    protected TileCache mCacheOnline;
    protected TileCache mCacheOffline;

    /**
     * Attaches a fresh tile cache to the source, stored in a database named after the mode, such
     * as "tile_" plus the mode name plus ".db"; the size given is 512 * 1024 = 524288.
     */
    public void useCache(TileSource t, MapMode m) {
        final TileCache cache;
        if (m == MapMode.Online) {
            cache = mCacheOnline;
        } else {
            cache = mCacheOffline;
        }

        // The previous cache of this mode is disposed before the new one opens on the same
        // database file name.
        if (cache != null) {
            cache.dispose();
        }

        TileCache c = new TileCache(context, null, "tile_" + m.getName() + ".db");
        c.setCacheSize(512 * (1 << 10));
        t.setCache(c);

        if (m == MapMode.Online) {
            mCacheOnline = c;
        } else {
            mCacheOffline = c;
        }
    }

    /**
     * Persists the camera under the name "map": loaded in onResume, saved in onPause, cleared
     * after an offline map file is loaded.
     */
    protected MapPreferences mPrefs;

    /**
     * Kept in a field, but addScaleBar builds a new bar each time it is called.
     */
    protected DefaultMapScaleBar mapScaleBar;

    /**
     * Scales the bar by dpi / 160 and offsets it by 5 dp from the bottom-left corner; at 480 dpi
     * the scale is 3.0 and the offset is 15 pixels.
     */
    public void addScaleBar() {


        // Configure the default map scale bar
        mapScaleBar = new DefaultMapScaleBar(mMap, CanvasAdapter.dpi / 160.0F);
        mapScaleBar.setScaleBarMode(DefaultMapScaleBar.ScaleBarMode.SINGLE);
        mapScaleBar.setDistanceUnitAdapter(MetricUnitAdapter.INSTANCE);
        mapScaleBar.setScaleBarPosition(MapScaleBar.ScaleBarPosition.BOTTOM_LEFT);

        // Render the map scale bar to a bitmap drawn in its own layer
        MapScaleBarLayer mapScaleBarLayer = new GeoScaleBar(mMap, mapScaleBar);
        BitmapRenderer r = mapScaleBarLayer.getRenderer();
        r.setPosition(GLViewport.Position.BOTTOM_LEFT);
        r.setOffset(5 * CanvasAdapter.dpi / 160, 0);
        addLayer(mapScaleBarLayer);
    }





    /**
     * Debounces scroll notifications: each call cancels any pending callback and schedules a new
     * one 500 ms later, so move events at 0, 200 and 400 ms give a single notification at about
     * 900 ms.
     */
    public void sendOnScrollEvent(final ScrollEvent e) {

        if (handlerOnScroll != null) {
            // Passing null removes every pending callback and message on this handler, not just
            // earlier scroll runnables.
            handlerOnScroll.removeCallbacksAndMessages(null);

            Runnable runnable = new Runnable() {

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }

                @Override
                public void run() {
                    // A set listener gets only onScroll, without the user flag; the bus event
                    // carries scrollInitiatedByUser.
                    if (listener != null) {
                        listener.onScroll();
                    } else {
                        if (bus != null) {
                            VtmMapView.this.bus.post(new OnScrollEvent(scrollInitiatedByUser));
                        }
                    }

                    // Reset after reporting, so the next burst counts as user-initiated only if a
                    // move arrives while a finger is down.
                    scrollInitiatedByUser = false;
                }

            };

            handlerOnScroll.postDelayed(runnable, 500);
        }

    }





    @Override
    public void enableFollowUserLocation() {
        userLocationLayer.enableFollowLocation();
    }

    /**
     * Shifts the viewport's screen center to 0.5f so the followed point sits away from the view's
     * middle; the matching disable method restores 0.0f.
     */
    public void enableFollowUserLocationOnLowScreen(){
        mMap.viewport().setMapScreenCenter(0.5f);

    }

    @Override
    public boolean isFollowingUserLocation() {
        return userLocationLayer.isFollowLocationEnabled();
    }

    @Override
    public void disableFollowUserLocation() {
        userLocationLayer.disableFollowLocation();

    }

    public void disableFollowUserLocationOnLowScreen(){

        mMap.viewport().setMapScreenCenter(0.0f);

    }


    /**
     * The listener is read at the time of each event; the bike-station layer instead receives the
     * value current when showBicycleSharingSystem runs.
     */
    @Override
    public void setMapListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Builds a target that fits the bounds, starting from the in-progress builder when there is
     * one, and animates to it.
     */
    @Override
    public void zoomToArea(fr.nornetor.core.engine.Bounds bounds) {
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setBounds(mMap, bounds, this.currentMapPositionBuilder);
        animateToMapPosition(mapPositionBuilder);

    }

    /**
     * Removes the location layer from the map and drops the reference, so isFollowingUserLocation
     * and the follow methods need showUserLocation again.
     */
    public void clearUserLocation() {
        if (userLocationLayer != null) {
            mMap.layers().remove(userLocationLayer);
            userLocationLayer = null;
        }

    }

    /**
     * Replaces any existing location layer; when the new layer already has a fix, its position and
     * accuracy are applied at once instead of waiting for the next update.
     */
    @Override
    public void showUserLocation() {
        clearUserLocation();

        userLocationLayer = new UserLocationLayer(context, mMap, this);
        userLocationLayer.setEnabled(true);

        if (userLocationLayer.getCurrentLocation() != null) {
            userLocationLayer.setPosition(userLocationLayer.getCurrentLocation().getLatitude(), userLocationLayer.getCurrentLocation().getLongitude(), userLocationLayer.getAccuracy());
        }

        addLayer(userLocationLayer);



    }






    /**
     * Restores the saved camera, resumes rendering, then re-reads the map mode so a change made in
     * settings while paused swaps the base map.
     */
    @Override
    public void onResume() {
        mPrefs.load(mMapView.map());
        mMapView.onResume();
        mMapView.setZOrderMediaOverlay(true);
        mMapView.invalidate();

        MapMode newMapMode = MapMode.getValueOf(Prefs.getString(context, "map_mode"));

        if (this.currentMapMode != newMapMode) {
            setMapMode(newMapMode);
        }


    }

    /**
     * Pauses rendering first, then saves the current camera so onResume can restore it.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        mPrefs.save(mMapView.map());
    }

    /**
     * Does nothing when no position of any kind is available.
     */
    @Override
    public void navigateToCurrentLocation() {
        fr.nornetor.core.engine.GeoPoint currentLocation = getCurrentLocation();
        if (currentLocation != null)
            navigateToGeoPoint(currentLocation);
    }

    /**
     * Falls back in order: live fix from the location layer, the "last_known_position" stored in
     * preferences, the zone center; returns null when all three are missing.
     */
    public fr.nornetor.core.engine.GeoPoint getCurrentLocation() {
        fr.nornetor.core.engine.GeoPoint currentLocation = null;

        if (userLocationLayer != null && userLocationLayer.getCurrentLocation() != null) {
            Logs.debug(this, "current");
            currentLocation = userLocationLayer.getCurrentLocation();

        } else if (Prefs.getObject(context, "last_known_position", GeoAddress.class) != null) {
            Logs.debug(this, "last known");
            currentLocation = ((GeoAddress) Prefs.getObject(context, "last_known_position", GeoAddress.class)).toGeoPoint();

        } else {
            GeoAddress zoneCenter = Zones.getCenter(context);
            if (zoneCenter != null) {
                Logs.debug(this, "zoneCenter");
                currentLocation = zoneCenter.toGeoPoint();
            } else {
                Logs.debug(this, "no zoneCenter");
            }

        }
        return currentLocation;
    }

    /**
     * Sets only x and y, so zoom, bearing and tilt stay as they are once animateToMapPosition
     * merges the change; longitude 0 and latitude 0 map to x 0.5 and y 0.5.
     */
    @Override
    public void navigateToGeoPoint(fr.nornetor.core.engine.GeoPoint geoPoint) {
        Logs.method(this, "" + geoPoint);
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setX(MercatorProjection.longitudeToX(geoPoint.getLongitude()));
        mapPositionBuilder.setY(MercatorProjection.latitudeToY(geoPoint.getLatitude()));
        animateToMapPosition(mapPositionBuilder);

    }

    @Override
    public void navigateToGeoAddress(GeoAddress geoAddress) {
        navigateToGeoPoint(geoAddress.toGeoPoint());
    }

    /**
     * Vector tile layer returned by setBaseMap; the building and label layers in baseMapLayers are
     * built on top of it.
     */
    protected VectorTileLayer mBaseVectorTileLayer;
    protected List<Layer> baseMapLayers;


    /**
     * Source for online mode only; useOfflineMap works with its own local source.
     */
    protected TileSource mTileSource;


    /**
     * Removes the base tile layer and its building and label layers, so a new base map does not
     * stack on the old one.
     */
    private void clearBaseMap() {
        if (mBaseVectorTileLayer != null) {
            mMap.layers().remove(mBaseVectorTileLayer);
            mBaseVectorTileLayer = null;
        }
        if (baseMapLayers != null) {
            for (Layer layer : baseMapLayers) {
                mMap.layers().remove(layer);
            }
            baseMapLayers = null;
        }
    }

    /**
     * Steps run in order: drop the old base layers, build the vector tile source, attach its
     * cache, install it as base map, apply the theme, add buildings and labels, clear cached map
     * data, redraw.
     */
    public void useOnlineMap() {
        clearBaseMap();

        mTileSource = (
                NornetorMvtTileSource.builder()
                        .httpFactory(new OkHttpEngine.OkHttpFactory())
        ).build();

        // The cache is attached before setBaseMap so the layer starts with a cached source.
        useCache(mTileSource, MapMode.Online);

        mBaseVectorTileLayer = mMap.setBaseMap(mTileSource);


        mMap.setTheme(getTheme());



        showBaseLayers();



        // Clears tiles cached from a previous source so the new base map draws fresh.
        mMap.clearMap();

        invalidate();
    }


    /**
     * Both layers take the current mBaseVectorTileLayer, so this has to follow setBaseMap; each
     * call appends a new pair to the list.
     */
    public void showBaseLayers(){


        if (baseMapLayers == null) {
            baseMapLayers = new ArrayList<Layer>();
        }

        GeoBuildingLayer buildingLayer = new GeoBuildingLayer(mMap, mBaseVectorTileLayer);
        baseMapLayers.add(buildingLayer);
        addLayer(buildingLayer);

        GeoLabelLayer labelLayer = new GeoLabelLayer(mMap, mBaseVectorTileLayer);
        baseMapLayers.add(labelLayer);
        addLayer(labelLayer);

    }




    /**
     * Installs a map-file base map; the base map is only swapped when setMapFile accepts the file,
     * so a bad file leaves the current base map in place and logs a warning.
     */
    public void useOfflineMap(String mapFile) {
        MapFileTileSource mTileSource = new MapFileTileSource();
        // Asks the map file for English labels where they exist.
        mTileSource.setPreferredLanguage("en");

        useCache(mTileSource, MapMode.Offline);

        if (mTileSource.setMapFile(mapFile)) {

            clearBaseMap();

            mBaseVectorTileLayer = mMap.setBaseMap(mTileSource);
            mMap.setTheme(getTheme());


            showBaseLayers();

            mMap.clearMap();

            invalidate();
            // Drops the saved camera so the next onResume does not restore a position from another
            // map.
            mPrefs.clear();
        } else {
            Logs.warn(this, "Can not setUpMapFile");
        }
    }



    /**
     * Removes itinerary paths from both showItineraries and showNavigationItinerary, then the
     * shared marker layer, then redraws.
     */
    @Override
    public void clearItineraries() {

        if (this.itineraryLayers != null) {
            for (Layer layer : itineraryLayers) {
                mMap.layers().remove(layer);
            }
            itineraryLayers = null;
        }

        if (this.navigationLayers != null) {
            for (Layer layer : navigationLayers) {
                mMap.layers().remove(layer);
            }
            navigationLayers = null;
        }

        clearItineraryMarkers();

        invalidate();


    }


    /**
     * Path layers of the single itinerary drawn by showNavigationItinerary, kept apart from
     * itineraryLayers.
     */
    protected List<Layer> navigationLayers;

    /**
     * Draws only one route, styled as the main itinerary, after clearing every itinerary layer and
     * marker.
     */
    @Override
    public void showNavigationItinerary(Itinerary itinerary) {
        clearItineraries();

        // The marker layer has to exist before displayMainItinerary, which adds bike-station
        // markers to it.
        ensureItineraryMarkersLayer();

        navigationLayers = new ArrayList<>();


        displayMainItinerary(navigationLayers, itinerary);

        for (Layer layer : navigationLayers) {
            addLayer(layer);
        }

        invalidate();

    }


    /**
     * Draws the itinerary whose order matches mainItineraryOderId as the main route and all others
     * as secondary; with orders 0, 1, 2 and main id 1, itinerary 1 is main and 0 and 2 are
     * secondary.
     */
    @Override
    public void showItineraries(int mainItineraryOderId, List<Itinerary> itineraries) {
        clearItineraries();

        ensureItineraryMarkersLayer();

        itineraryLayers = new ArrayList<>();

        if (itineraries != null) {


            // Only the first match is drawn as main; a second itinerary with the same order is
            // skipped by both loops, and when none matches every itinerary is drawn as secondary.
            for (Itinerary itinerary : itineraries) {
                if (itinerary.order == mainItineraryOderId) {
                    displayMainItinerary(itineraryLayers, itinerary);
                    break;
                }
            }

            for (Itinerary itinerary : itineraries) {
                if (itinerary.order != mainItineraryOderId) {
                    displaySecondaryItinerary(itineraryLayers, itinerary);
                }
            }
        }
        // Layers are built into the list first and added to the map only here, each passing
        // through addLayer's sorting.
        for (Layer layer : itineraryLayers) {
            addLayer(layer);
        }
        invalidate();

    }




    /**
     * Builds one path layer per section, pedestrian or bike style, into the caller's list without
     * adding it to the map; itineraryMakersLayer must already exist.
     */
    public void displayMainItinerary(List<Layer> layers, Itinerary itinerary){

        for (ItinerarySection section : itinerary.sections) {
            PathLayer layer;

            if (section.transportMode == ItineraryTransportMode.PEDESTRIAN) {
                layer = new MainPedestrianItineraryLayer(context, mMap);
            } else {
                layer = new MainBikeItineraryLayer(context, mMap);
            }


            layer.clearPath();
            layer.setEnabled(true);


            for (fr.nornetor.core.engine.GeoPoint gp : section.geometry) {
                GeoPoint geoPoint = new GeoPoint(gp.getLatitude(), gp.getLongitude());
                layer.addPoint(geoPoint);

            }

            // For bike-sharing itineraries, the stations chosen at each end of a section get
            // markers, looked up by their id as a string, for example 42 becomes "42".
            if (itinerary.getBikeType() == ItineraryBikeType.BSS) {

                if (section.bikeDetails != null) {
                    if (section.bikeDetails.bikeStations != null) {

                        // A selected value of 0 or less means no station was picked, and a station
                        // missing from the repository is skipped.
                        if (section.bikeDetails.bikeStations.from != null && section.bikeDetails.bikeStations.from.selected > 0) {
                            BikeStation bikeStationFrom = bssRepository.get("" + section.bikeDetails.bikeStations.from.selected);

                            if (bikeStationFrom != null) {
                                BikeStationMarker markerFrom = new BikeStationMarker(context, bikeStationFrom);
                                itineraryMakersLayer.addItem(markerFrom);
                            }

                        }

                        if (section.bikeDetails.bikeStations.to != null && section.bikeDetails.bikeStations.to.selected > 0) {
                            BikeStation bikeStationTo = bssRepository.get("" + section.bikeDetails.bikeStations.to.selected);
                            if (bikeStationTo != null) {
                                BikeStationMarker markerTo = new BikeStationMarker(context, bikeStationTo);
                                itineraryMakersLayer.addItem(markerTo);
                            }

                        }


                    }
                }
            }

            layers.add(layer);
        }



    }


    /**
     * Same steps as displayMainItinerary with secondary styles; its station markers go into the
     * same shared marker layer.
     */
    public void displaySecondaryItinerary(List<Layer> layers, Itinerary itinerary){
        for (ItinerarySection section : itinerary.sections) {
            PathLayer layer;
            if (section.transportMode == ItineraryTransportMode.PEDESTRIAN) {
                layer = new SecondaryPedestrianItineraryLayer(context, mMap);
            } else {
                layer = new SecondaryBikeItineraryLayer(context, mMap);
            }

            layer.clearPath();
            layer.setEnabled(true);


            for (fr.nornetor.core.engine.GeoPoint gp : section.geometry) {
                GeoPoint geoPoint = new GeoPoint(gp.getLatitude(), gp.getLongitude());
                layer.addPoint(geoPoint);
            }

            if (itinerary.getBikeType() == ItineraryBikeType.BSS) {

                if (section.bikeDetails != null) {
                    if (section.bikeDetails.bikeStations != null) {

                        if (section.bikeDetails.bikeStations.from != null && section.bikeDetails.bikeStations.from.selected > 0) {
                            BikeStation bikeStationFrom = bssRepository.get("" + section.bikeDetails.bikeStations.from.selected);

                            if (bikeStationFrom != null) {
                                BikeStationMarker markerFrom = new BikeStationMarker(context, bikeStationFrom);
                                itineraryMakersLayer.addItem(markerFrom);
                            }

                        }

                        if (section.bikeDetails.bikeStations.to != null && section.bikeDetails.bikeStations.to.selected > 0) {
                            BikeStation bikeStationTo = bssRepository.get("" + section.bikeDetails.bikeStations.to.selected);
                            if (bikeStationTo != null) {
                                BikeStationMarker markerTo = new BikeStationMarker(context, bikeStationTo);
                                itineraryMakersLayer.addItem(markerTo);
                            }
                        }


                    }
                }
            }

            layers.add(layer);
        }
    }

    @Override
    public void zoomToGeoAddress(GeoAddress geoAddress) {
        zoomToGeoPoint(geoAddress.toGeoPoint());

    }

    /**
     * Maps each level to a fixed zoom: 18, 16, 14, 12 and 10; any other value leaves the zoom
     * unset, so the animation keeps the current zoom.
     */
    @Override
    public void zoom(MapZoomLevel mapZoomLevel) {
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();

        switch (mapZoomLevel) {

            case VERY_CLOSE:
                mapPositionBuilder.setZoomLevel(18);
                break;
            case CLOSE:
                mapPositionBuilder.setZoomLevel(16);
                break;
            case MEDIUM:
                mapPositionBuilder.setZoomLevel(14);
                break;
            case FAR:
                mapPositionBuilder.setZoomLevel(12);
                break;
            case VERY_FAR:
                mapPositionBuilder.setZoomLevel(10);
                break;
            default:
                break;
        }

        animateToMapPosition(mapPositionBuilder);

    }

    /**
     * Centers on the point at zoom 17, which getCurrentZoomLevel reports as CLOSE.
     */
    @Override
    public void zoomToGeoPoint(fr.nornetor.core.engine.GeoPoint geoPoint) {

        final int mZoomLevel = 17;

        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setZoomLevel(mZoomLevel);
        mapPositionBuilder.setX(MercatorProjection.longitudeToX(geoPoint.getLongitude()));
        mapPositionBuilder.setY(MercatorProjection.latitudeToY(geoPoint.getLatitude()));

        animateToMapPosition(mapPositionBuilder);
    }

    @Override
    public void showMarkers(GeoAddress... geoAddresses) {
        showMarkers(R.drawable.ic_map_marker, geoAddresses);
    }

    /**
     * Creates the layer once at MARKERS priority, then adds one marker per non-null address with
     * the given drawable; earlier markers stay.
     */
    @Override
    public void showMarkers(int drawableId, GeoAddress... geoAddresses) {


        if (this.simpleMarkersLayer == null) {
            this.simpleMarkersLayer = new SimpleItemizedMarkerLayer(context, mMap, SortableLayer.LayerPriority.MARKERS.getPriority());
            addLayer(this.simpleMarkersLayer);
        }

        for (GeoAddress geoAddress : geoAddresses) {

            if (geoAddress != null) {
                SimpleMarkerItem simpleMarkerItem = new SimpleMarkerItem(context, drawableId, geoAddress.toGeoPoint());
                this.simpleMarkersLayer.addItem(simpleMarkerItem);
            }

        }

        invalidate();
    }

    /**
     * Empties the layer before removing it, then drops the reference so
     * ensureItineraryMarkersLayer will build a new one.
     */
    @Override
    public void clearItineraryMarkers() {
        if (this.itineraryMakersLayer != null) {
            itineraryMakersLayer.removeAllItems();
            mMap.layers().remove(itineraryMakersLayer);
            itineraryMakersLayer = null;
        }
        invalidate();

    }


    /**
     * Creates the shared marker layer at the main-itinerary priority only when none exists, so
     * repeated calls reuse it.
     */
    private void ensureItineraryMarkersLayer(){
        if (this.itineraryMakersLayer == null) {
            this.itineraryMakersLayer = new SimpleItemizedMarkerLayer(context, mMap, SortableLayer.LayerPriority.ITINERARY_MAIN_LINESTRING.getPriority());
            addLayer(this.itineraryMakersLayer);
        }
    }

    /**
     * Replaces the itinerary markers with start, step and end icons; from, steps and to must be
     * non-null since each is dereferenced.
     */
    @Override
    public void showItineraryMarkers(GeoAddress from, List<GeoAddress> steps, GeoAddress to) {
        clearItineraryMarkers();

        ensureItineraryMarkersLayer();

        // Points that are the current location or a bike station get no marker here.
        if (!(from.isCurrentLocation() || from.isBikeStation())) {
            SimpleMarkerItem simpleMarkerItemFrom = new SimpleMarkerItem(context, R.drawable.ic_map_marker, from.toGeoPoint());
            this.itineraryMakersLayer.addItem(simpleMarkerItemFrom);
        }

        for (GeoAddress step : steps) {
            if (!(step.isCurrentLocation() || step.isBikeStation())) {
                SimpleMarkerItem simpleMarkerItemStep = new SimpleMarkerItem(context, R.drawable.ic_map_step_marker, step.toGeoPoint());
                this.itineraryMakersLayer.addItem(simpleMarkerItemStep);
            }
        }

        if (!(to.isCurrentLocation() || to.isBikeStation())) {
            SimpleMarkerItem simpleMarkerItemTo = new SimpleMarkerItem(context, R.drawable.ic_itinerary_end_marker, to.toGeoPoint());
            this.itineraryMakersLayer.addItem(simpleMarkerItemTo);
        }
    }

    @Override
    public void clearItineraryInstruction() {
        if (this.itineraryInstructionMarkerLayer != null) {
            itineraryInstructionMarkerLayer.removeAllItems();
            mMap.layers().remove(itineraryInstructionMarkerLayer);
            itineraryInstructionMarkerLayer = null;
        }
        invalidate();

    }

    /**
     * Replaces the instruction marker with one ItineraryPointMarker at the given point.
     */
    @Override
    public void showItineraryInstruction(fr.nornetor.core.engine.GeoPoint step) {
        clearItineraryInstruction();

        if (this.itineraryInstructionMarkerLayer == null) {
            this.itineraryInstructionMarkerLayer = new SimpleItemizedMarkerLayer(context, mMap, SortableLayer.LayerPriority.ITINERARY_MAIN_LINESTRING.getPriority());
            addLayer(this.itineraryInstructionMarkerLayer);
        }

        ItineraryPointMarker itineraryPointMarker = new ItineraryPointMarker(context, step);
        this.itineraryInstructionMarkerLayer.addItem(itineraryPointMarker);

        invalidate();
    }


    @Override
    public void clearMarkers() {
        if (simpleMarkersLayer != null) {
            simpleMarkersLayer.removeAllItems();
            mMap.layers().remove(simpleMarkersLayer);
            simpleMarkersLayer = null;
        }
        invalidate();
    }


    /**
     * Read by getTheme; setShowFacilities rebuilds the theme only when the value actually changes.
     */
    protected boolean showBikeFacility = false;

    @Override
    public void setShowFacilities(boolean show) {

        if (this.showBikeFacility != show){
            this.showBikeFacility = show;
            setTheme(getTheme());
        }



    }

    /**
     * Used only by the online theme; in offline mode getTheme ignores it.
     */
    protected boolean showBuildings = false;

    @Override
    public void setShowBuildings(boolean show) {
        if (this.showBuildings != show){
            this.showBuildings = show;
            setTheme(getTheme());
        }
    }

    /**
     * Re-applies the theme built from the current mode and flags.
     */
    @Override
    public void setShowCyclability(boolean show) {
        setTheme(getTheme());
    }

    /**
     * Reads the live map position, so it reflects animations in progress.
     */
    @Override
    public fr.nornetor.core.engine.GeoPoint getCurrentCenter() {
        MapPosition mapPosition = mMapView.map().getMapPosition();
        return new fr.nornetor.core.engine.GeoPoint(mapPosition.getLatitude(), mapPosition.getLongitude());


    }

    /**
     * Takes the visible bounding box with no expansion and hands it to Bounds as minimum
     * longitude, maximum longitude, maximum latitude, minimum latitude.
     */
    @Override
    public Bounds getCurrentBounds() {
        BoundingBox boundingBox = mMapView.map().getBoundingBox(0);
        return new fr.nornetor.core.engine.Bounds(boundingBox.getMinLongitude(), boundingBox.getMaxLongitude(), boundingBox.getMaxLatitude(), boundingBox.getMinLatitude());

    }

    /**
     * Groups the integer base-2 logarithm of the scale into five bands; scale 8192 gives 13, which
     * is FAR, and 2^17 gives 17, which is CLOSE.
     */
    @Override
    public MapZoomLevel getCurrentZoomLevel() {
        // Read from the rounded scale: an animation to zoom 16 can end a hair under 2^16.
        int zoomLevel = FastMath.log2((int) Math.round(mMapView.map().getMapPosition().getScale()));

        return zoomLevel < 12 ? MapZoomLevel.VERY_FAR : zoomLevel < 14 ? MapZoomLevel.FAR : zoomLevel < 16 ? MapZoomLevel.MEDIUM : zoomLevel < 18 ? MapZoomLevel.CLOSE : MapZoomLevel.VERY_CLOSE;

    }





    /**
     * Animates to one level below the current zoom, for example 15 to 14; the cap at 18 only
     * applies when the current level is 20 or more.
     */
    @Override
    public void zoom() {

        int value = mMapView.map().getMapPosition().getZoomLevel() - 1;

        if (value > 18) value = 18;

        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setZoomLevel(value);
        animateToMapPosition(mapPositionBuilder);


    }

    /**
     * Passes the bearing to setMapOrientation, which animates only the bearing.
     */
    @Override
    public void setBearing(int bearing) {
        setMapOrientation(bearing);

    }


    /**
     * Null when no POIs are shown; showPois builds a new layer on each call.
     */
    protected PoiMarkerLayer poisLayer;

    @Override
    public void clearPois() {
        if (poisLayer != null) {
            poisLayer.removeAllItems();
            mMap.layers().remove(poisLayer);
            poisLayer = null;
        }
        invalidate();
    }

    /**
     * A null list only clears the layer; an empty list still adds an empty layer.
     */
    @Override
    public void showPois(List<Poi> pois) {
        Logs.info(this, "size:" + (pois != null ? pois.size() : 0));

        clearPois();

        if (pois == null) {
            Logs.warn(this, "pois is null");
        } else {
            this.poisLayer = new PoiMarkerLayer(context, mMap);


            for (Poi p : pois) {
                PoiMarker poiMarker = new PoiMarker(context, p);
                this.poisLayer.addItem(poiMarker);

            }

            addLayer(poisLayer);
            invalidate();
        }

    }

    protected PoiMarkerLayer ridePoiMarkerLayer;

    /**
     * pois must not be null, since its size is read first; clearRides also removes this layer, so
     * calling showRide afterwards drops these POIs.
     */
    @Override
    public void showRidePois(List<Poi> pois) {
        Logs.info(this, "size:" + pois.size());
        clearRidePois();

        this.ridePoiMarkerLayer = new PoiMarkerLayer(context, mMap);

        for (Poi p : pois) {
            PoiMarker poiMarker = new PoiMarker(context, p);

            ridePoiMarkerLayer.addItem(poiMarker);
        }

        addLayer(ridePoiMarkerLayer);

        invalidate();
    }

    /**
     * Does not redraw; clearRides calls invalidate after using it.
     */
    public void clearRidePois() {
        if (ridePoiMarkerLayer != null) {
            ridePoiMarkerLayer.removeAllItems();
            mMap.layers().remove(ridePoiMarkerLayer);
            ridePoiMarkerLayer = null;
        }
    }

    /**
     * Cluster layer from showRides and marker layer from showRide; clearRides removes both.
     */
    protected RideClusterLayer rideClusterLayer;
    protected RideItineraryMarkerLayer rideItineraryMarkerLayer;

    /**
     * Removes everything ride-related except ride sets: clusters, ride markers, ride POIs and ride
     * paths.
     */
    @Override
    public void clearRides() {
        Logs.method(this);

        if (rideClusterLayer != null) {

            rideClusterLayer.removeAllItems();
            mMap.layers().remove(rideClusterLayer);
            rideClusterLayer = null;
        }
        if (rideItineraryMarkerLayer != null) {
            rideItineraryMarkerLayer.removeAllItems();
            mMap.layers().remove(rideItineraryMarkerLayer);
            rideItineraryMarkerLayer = null;
        }
        clearRidePois();
        if (rideLayers != null) {
            for (Layer l : rideLayers) {
                mMap.layers().remove(l);
            }
            rideLayers.clear();
            rideLayers = null;
        }

        invalidate();
    }

    /**
     * Replaces the shown ride with one path layer per line string plus start, end and step
     * markers; a null ride or geometry leaves only an empty marker layer.
     */
    @Override
    public void showRide(Ride ride, GeoMultiLineString multiLineString) {

        clearRides();

        if (this.rideItineraryMarkerLayer == null) {

            this.rideItineraryMarkerLayer = new RideItineraryMarkerLayer(context, mMap);
            addLayer(this.rideItineraryMarkerLayer);
        }

        rideLayers = new ArrayList<>();



        if (ride == null) {
            Logs.warn(this, "ride is null");
        } else if (multiLineString == null) {
            Logs.warn(this, "multiLineString is null");
        } else {

            if(multiLineString != null) {




                for (GeoLineString glstr : multiLineString) {


                    RideItineraryLayer rideItineraryLayer = new RideItineraryLayer(context, mMap);
                    rideItineraryLayer.clearPath();
                    rideItineraryLayer.setEnabled(true);


                    for (fr.nornetor.core.engine.GeoPoint gp : glstr) {
                        GeoPoint geoPoint = new GeoPoint(gp.getLatitude(), gp.getLongitude());
                        rideItineraryLayer.addPoint(geoPoint);
                    }

                    rideLayers.add(rideItineraryLayer);
                }






            }

            for (Layer l : rideLayers) {
                Logs.info(this, "adding layer " + l);
                addLayer(l);
            }


            // The end marker is skipped for loop rides, so a loop shows only its start marker.
            if (ride.hasStart()) {
                SimpleMarkerItem simpleMarkerItemFrom = new SimpleMarkerItem(context, R.drawable.ic_map_marker, ride.geo_point_a);
                this.rideItineraryMarkerLayer.addItem(simpleMarkerItemFrom);
            }
            if (ride.hasEnd() && !ride.is_loop) {
                SimpleMarkerItem simpleMarkerItemTo = new SimpleMarkerItem(context, R.drawable.ic_itinerary_end_marker, ride.geo_point_b);
                this.rideItineraryMarkerLayer.addItem(simpleMarkerItemTo);
            }

            for (RideStep rideStep : ride.steps) {

                RideStepMarker rideStepMarker = new RideStepMarker(context, rideStep);
                this.rideItineraryMarkerLayer.addItem(rideStepMarker);


            }


            invalidate();
        }

    }

    /**
     * A null list only clears; otherwise each ride becomes one cluster marker in a new layer.
     */
    @Override
    public void showRides(List<Ride> rides) {
        Logs.info(this, "size:" + (rides != null ? rides.size() : 0));

        clearRides();

        if (rides == null) {
            Logs.warn(this, "rides is null");
        } else {
            this.rideClusterLayer = new RideClusterLayer(context, mMap);


            for (Ride r : rides) {
                RideClusterMarker markerOnMap = new RideClusterMarker(context, r);
                this.rideClusterLayer.addItem(markerOnMap);

            }

            addLayer(rideClusterLayer);
            invalidate();
        }

    }

    /**
     * Adds the ride set's paths to those already shown, without clearing earlier sets.
     */
    @Override
    public void showRideSet(RideSet rideSet) {
        Logs.debug(this, "" + rideSet);

        if (rideSetLayers == null) {
            rideSetLayers = new ArrayList<>();
        }

        // Index where this call's layers begin; with 3 layers already present and 2 new line
        // strings, only indices 3 and 4 are added to the map.
        int firstNewLayer = rideSetLayers.size();

        for (GeoLineString geoLineString : rideSet.geometryCondensed) {


            RideItineraryLayer rideItineraryLayer = new RideItineraryLayer(context, mMap);


            // each drawn point is the middle of a segment of the condensed geometry
            fr.nornetor.core.engine.GeoPoint before = null;
            // A line string of n points gives n - 1 drawn points: for A, B, C the path runs from
            // the middle of AB to the middle of BC, and a one-point line gives an empty path.
            for (fr.nornetor.core.engine.GeoPoint gp : geoLineString) {

                if (before != null) {
                    GeoSegment geoSegment = new GeoSegment(before, gp);
                    fr.nornetor.core.engine.GeoPoint center = geoSegment.getCenter();

                    GeoPoint geoPointCenter = new GeoPoint(center.getLatitude(), center.getLongitude());
                    rideItineraryLayer.addPoint(geoPointCenter);

                }


                before = gp;
            }

            rideSetLayers.add(rideItineraryLayer);
        }

        for (Layer l : rideSetLayers.subList(firstNewLayer, rideSetLayers.size())) {
            addLayer(l);
        }
        invalidate();

    }

    /**
     * Removes every accumulated ride-set layer and resets the list so the next showRideSet starts
     * from index 0.
     */
    @Override
    public void clearRideSets() {
        if (rideSetLayers != null) {
            for (Layer l : rideSetLayers) {
                mMap.layers().remove(l);
            }
            rideSetLayers = null;
        }

        invalidate();

    }


    /**
     * Non-null exactly while parkings are shown, which isParkingShowing reports even when the
     * shown list was empty.
     */
    protected BikeParkingLayer bikeParkingsLayer;

    @Override
    public boolean isParkingShowing() {
        return bikeParkingsLayer != null;
    }

    /**
     * Replaces the parking layer with one marker per parking; a null list only clears.
     */
    @Override
    public void showParkings(List<BikeParking> bikeParkings) {
        Logs.info(this, "size:" + (bikeParkings != null ? bikeParkings.size() : 0));

        clearParkings();

        if (bikeParkings == null) {
            Logs.warn(this, "parkings is null");
        } else {
            this.bikeParkingsLayer = new BikeParkingLayer(context, mMap);


            for (BikeParking p : bikeParkings) {
                BikeParkingMarker bikeParkingMarker = new BikeParkingMarker(context, p);
                this.bikeParkingsLayer.addItem(bikeParkingMarker);

            }

            addLayer(bikeParkingsLayer);
            invalidate();
        }
    }

    @Override
    public void clearParkings() {
        if (bikeParkingsLayer != null) {

            bikeParkingsLayer.removeAllItems();

            mMap.layers().remove(bikeParkingsLayer);

            bikeParkingsLayer = null;
        }

        invalidate();
    }


    /**
     * Non-null exactly while reports are shown, which isShowingReports relies on.
     */
    protected ReportLayer reportsLayer;

    @Override
    public boolean isShowingReports() {
        return reportsLayer != null;
    }

    /**
     * Replaces the report layer with one marker per report; a null list only clears.
     */
    @Override
    public void showReports(List<Report> reports) {
        Logs.info(this, "size:" + (reports != null ? reports.size() : 0));

        clearReports();

        if (reports == null) {
            Logs.warn(this, "reports is null");
        } else {
            this.reportsLayer = new ReportLayer(context, mMap);


            for (Report r : reports) {
                ReportMarker reportMarker = new ReportMarker(context, r);
                this.reportsLayer.addItem(reportMarker);

            }

            addLayer(reportsLayer);
            invalidate();
        }

    }

    @Override
    public void clearReports() {
        if (reportsLayer != null) {


            reportsLayer.removeAllItems();

            mMap.layers().remove(reportsLayer);

            reportsLayer = null;
        }

        invalidate();
    }


    /**
     * Resolves the station ids selected in bike-sharing itinerary sections into stations for their
     * markers.
     */
    @Inject
    protected BikeStationRepository bssRepository;

    protected BikeStationLayer bikeStationsLayer;

    /**
     * Replaces the station layer; the layer receives the listener current at this call along with
     * one marker per station.
     */
    @Override
    public void showBicycleSharingSystem(List<BikeStation> bikeStations) {

        Logs.info(this, "size:" + (bikeStations != null ? bikeStations.size() : 0));

        clearBicycleSharingSystem();

        if (bikeStations == null) {
            Logs.warn(this, "stations is null");
        } else {
            this.bikeStationsLayer = new BikeStationLayer(context, mMap, listener);




            for (BikeStation s : bikeStations) {
                BikeStationMarker bikeStationMarker = new BikeStationMarker(context, s);
                this.bikeStationsLayer.addItem(bikeStationMarker);

            }

            addLayer(bikeStationsLayer);
            invalidate();
        }
    }

    @Override
    public void clearBicycleSharingSystem() {
        if (bikeStationsLayer != null) {

            bikeStationsLayer.removeAllItems();
            mMap.layers().remove(bikeStationsLayer);
            bikeStationsLayer = null;
        }

        invalidate();
    }

    /**
     * Chooses the theme in getTheme and lets onResume detect a mode change made in preferences.
     */
    protected MapMode currentMapMode;

    /**
     * Stores the mode before loading the map, since the load applies getTheme, which depends on
     * it.
     */
    @Override
    public void setMapMode(MapMode mapMode) {
        currentMapMode = mapMode;
        if (mapMode == MapMode.Offline) {
            File file = new File(context.getCacheDir() + "/zone.map");
            // The bundled map is copied into the cache directory only when no copy exists yet;
            // later calls reuse the existing file.
            if (!file.exists()) {
                InputStream inputStream = null;
                try {

                    inputStream = context.getAssets().open("zone.map");

                    // The asset is copied in chunks until the end of the stream.
                    byte[] buffer = new byte[8192];
                    FileOutputStream fos = new FileOutputStream(file);
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                    inputStream.close();
                    fos.close();

                } catch (Exception e) {
                    // Any read or write failure is rethrown unchecked, so the offline map is not
                    // loaded.
                    throw new RuntimeException(e);
                }
            }

            useOfflineMap(context.getCacheDir() + "/zone.map");
        } else {
            useOnlineMap();
        }
    }


    /**
     * Non-null exactly while user places are shown, which isUserPlaceShowing reports.
     */
    protected UserPlaceMarkerLayer userPlacesLayer;

    @Override
    public boolean isUserPlaceShowing() {
        return userPlacesLayer != null;
    }

    @Override
    public void clearUserPlaces() {
        if (userPlacesLayer != null) {

            userPlacesLayer.removeAllItems();
            mMap.layers().remove(userPlacesLayer);
            userPlacesLayer = null;
        }

        invalidate();
    }

    /**
     * Replaces the user-place layer with one marker per place; a null list only clears.
     */
    @Override
    public void showUserPlaces(List<UserPlace> userPlaces) {
        Logs.info(this, "size:" + (userPlaces != null ? userPlaces.size() : 0));

        clearUserPlaces();

        if (userPlaces == null) {
            Logs.warn(this, "userPlaces is null");
        } else {
            this.userPlacesLayer = new UserPlaceMarkerLayer(context, mMap);




            for (UserPlace s : userPlaces) {
                UserPlaceMarkerItem userPlaceMarkerItem = new UserPlaceMarkerItem(context, s);
                this.userPlacesLayer.addItem(userPlaceMarkerItem);

            }

            addLayer(userPlacesLayer);
            invalidate();
        }
    }

    protected CyclabilityStreetLayer cyclabilityStreetLayer;

    /**
     * Draws one street as a path; a street with no point list still adds an empty layer.
     */
    @Override
    public void showCyclabilityStreet(CyclabilityStreet street) {
        clearCyclability();

        if (street == null) {
            Logs.warn(this, "street is null");
        } else {
            cyclabilityStreetLayer = new CyclabilityStreetLayer(context, mMap);

            if (street.getPoints() != null) {
                cyclabilityStreetLayer.clearPath();
                cyclabilityStreetLayer.setEnabled(true);

                for (fr.nornetor.core.engine.GeoPoint gp : street.getPoints()) {
                    GeoPoint geoPoint = new GeoPoint(gp.getLatitude(), gp.getLongitude());
                    cyclabilityStreetLayer.addPoint(geoPoint);

                }
            }




            addLayer(cyclabilityStreetLayer);
            invalidate();
        }
    }

    @Override
    public void showCyclabilityIntersection(CyclabilityIntersection intersection) {
    }

    /**
     * Removes the street path without emptying it first, then redraws.
     */
    public void clearCyclability() {
        if (cyclabilityStreetLayer != null) {

            mMap.layers().remove(cyclabilityStreetLayer);
            cyclabilityStreetLayer = null;
        }
        invalidate();
    }

    /**
     * Asks VTM for a redraw; the true argument tells it to redraw even if no position change is
     * pending.
     */
    @Override
    public void invalidate() {
        mMap.updateMap(true);
    }

    public void setTheme(ThemeFile theme) {
        mMap.setTheme(theme);
    }

    public ThemeFile getTheme() {

        // Online mode uses the vector-tile theme with building and facility flags; offline uses
        // the map-file theme, which only takes the facility flag.
        return currentMapMode == MapMode.Online ? CustomVtmThemes.getMvtTheme(showBuildings,showBikeFacility) : CustomVtmThemes.getVtmTheme(showBikeFacility);
    }

    /**
     * Adds the layer, then reorders every layer from index 2 onward with SortableLayerComparator;
     * each of those layers is cast to SortableLayer, so anything placed there has to implement it.
     */
    public synchronized void addLayer(Layer l) {
        mMap.layers().add(l);

        List<SortableLayer> sortableLayers = new ArrayList<SortableLayer>();
        int i = 0;


        // Get layers while ignoring first 2 layers
        // To manage some sortable layers that are above others
        for (Layer layer : mMap.layers()) {
            if (i >= 2) {
                sortableLayers.add((SortableLayer) layer);
            }
            i++;
        }
        // Sorting a copy lets the live layer list be rebuilt below: the same layers are removed
        // and re-added in sorted order.
        Collections.sort(sortableLayers, new SortableLayerComparator());
        // The iterator starts before index 2; with 5 layers, length is 3, so three next and remove
        // pairs leave only the first two before the sorted three are appended.
        ListIterator<Layer> iterator = mMap.layers().listIterator(2);

        int length = mMap.layers().size() - 2;
        for (int k = 0; k < length; k++) {

            iterator.next();
            iterator.remove();
        }

        for (SortableLayer layer : sortableLayers) {
            mMap.layers().add((Layer) layer);
        }
    }

    /**
     * Each of these helpers sets a single property and lets animateToMapPosition keep the rest of
     * the current camera.
     */
    public void setMapOrientation(float bearing) {
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setBearing(bearing);
        animateToMapPosition(mapPositionBuilder);
    }

    public void setMapTilt(int tilt) {
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setTilt(tilt);
        animateToMapPosition(mapPositionBuilder);
    }

    public void setMapZoom(int zoom) {
        MapPositionBuilder mapPositionBuilder = new MapPositionBuilder();
        mapPositionBuilder.setZoomLevel(zoom);
        animateToMapPosition(mapPositionBuilder);
    }

    /**
     * Merges a partial camera change into the current target and animates there in 300 ms;
     * synchronized on this object, like addLayer.
     */
    public synchronized void animateToMapPosition(MapPositionBuilder mapPositionBuilder) {

        if (mapPositionBuilder != null) {
            boolean isAnimationActive = this.mMapView.map().animator().isActive();

            // Before the first map update there is no base position to merge into, so the request
            // is retried 100 ms later.
            if (this.currentMapPosition == null) {
                delayAnimateToMapPosition(mapPositionBuilder);
            } else {
                // During a running animation the existing target is kept, so a bearing change
                // arriving right after zoomToGeoPoint keeps that call's zoom and center; otherwise
                // the target restarts from the last reported position.
                if ((this.currentMapPositionBuilder == null) || (!isAnimationActive)) {
                    this.currentMapPositionBuilder = new MapPositionBuilder(this.currentMapPosition);
                }

                this.currentMapPositionBuilder.updateFrom(mapPositionBuilder);

                this.mMapView.map().animator().animateTo(300L, this.currentMapPositionBuilder.toMapPosition());
            }
        }

    }

    /**
     * Retries on the main looper after 100 ms; if currentMapPosition is still null it schedules
     * itself again, every 100 ms, until the first map update arrives.
     */
    public void delayAnimateToMapPosition(final MapPositionBuilder mapPositionBuilder) {
        final Handler handler = new Handler(context.getMainLooper());


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                animateToMapPosition(mapPositionBuilder);

            }


        };


        handler.postDelayed(runnable, 100);
    }



    public static int zOrder = 0;


    /**
     * Receives gesture and scroll events when no listener is set; it is registered in the
     * constructor right after injection.
     */
    @Inject
    protected AppBus bus;

    /**
     * Last bearing reported to the listener, compared on each map update.
     */
    protected float currentBearing = 0;

    /**
     * Last integer zoom level seen, starting at 0, so the first update at any other level calls
     * onZoom.
     */
    protected int currentZoomLevel = 0;

}
