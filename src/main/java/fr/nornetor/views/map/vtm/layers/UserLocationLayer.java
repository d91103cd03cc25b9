/*
 * Shows the user's position and heading on the map. Positions arrive as LocationUpdatedEvent on
 * the app bus, bearing changes arrive through a listener on the injected GeoLocationManager, and
 * the renderer reads the bearing back through getRotation. forceLocationChanged moves the marker,
 * optionally recenters the map and redraws it. With autonomy disabled, bus updates are ignored and
 * only direct forceLocationChanged calls move the marker.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.map.NornetorMapView;

import javax.inject.Inject;

import org.oscim.layers.LocationLayer;
import org.oscim.map.Map;
import org.oscim.renderer.LocationRenderer;

public class UserLocationLayer extends LocationLayer implements SortableLayer, LocationRenderer.Callback
{
	@Inject
	protected GeoLocationManager geoLocationManager;

	@Inject
	protected AppBus bus;

	protected GeoPoint geoPoint;

	protected double accuracy;
	protected double bearing;
	protected boolean locationAutonomyEnabled = true;

	protected boolean followLocation = false;

	protected Context context;
	protected NornetorMapView mapView;

	public UserLocationLayer(Context pContext, Map pMap, NornetorMapView pMapView)
	{
		super(pMap);

		locationRenderer.setShader("location_1_reverse");

		context = pContext;
		mapView = pMapView;

		// Injection must come before the next lines, which read from geoLocationManager.
		GraphRetriever.from(pContext).inject(this);

		// Starting values come from the manager so rotation and accuracy are usable before the
		// first update arrives.
		bearing = geoLocationManager.getCurrentOrientation();
		accuracy = geoLocationManager.getCurrentAccuracy();

		geoLocationManager.addBearingListener("UserLocationLayer", new GeoLocationManager.OnBearingChangedListener()
		{
			@Override
			public void onBearingChanged(double newBearing)
			{
				// Only the field changes here; the new heading shows once the renderer next calls
				// getRotation.
				bearing = newBearing;
			}
		});

		// As the renderer's callback, this layer supplies hasRotation and getRotation.
		locationRenderer.setCallback(this);

		// Bus registration comes last, so events only arrive once every field is set.
		bus.register(this);
	}

	@Subscribe
	public void onLocationChanged(LocationUpdatedEvent e)
	{
		// When autonomy is disabled, bus updates are dropped, accuracy included.
		if (locationAutonomyEnabled)
		{
			accuracy = e.accuracy;

			// Bus updates always ask to go to the location, but the map only moves if follow mode
			// is on.
			forceLocationChanged(e.geoPoint, true);
		}
	}

	/**
	 * Uses the stored accuracy field, so direct callers keep the last accuracy received from the
	 * bus.
	 */
	public void forceLocationChanged(GeoPoint geoPoint, boolean goToLocation)
	{
		// Set location position
		setPosition(geoPoint.getLatitude(), geoPoint.getLongitude(), accuracy);

		// Both flags must be true to recenter; with follow on but goToLocation false, only the
		// marker moves.
		if ((followLocation) && (goToLocation))
		{
			mapView.navigateToCurrentLocation();
		}

		// Redraw the map
		mapView.invalidate();
	}

	public GeoPoint getCurrentLocation()
	{
		// Before any position has been set, falls back to the manager's current location.
		return (geoPoint != null ? geoPoint : geoLocationManager.getCurrentLocationAsGeoPoint());
	}

	@Override
	public boolean hasRotation()
	{
		return true;
	}

	@Override
	public float getRotation()
	{
		return (float) bearing;
	}

	@Override
	public int getPriority()
	{
		return SortableLayer.LayerPriority.USER_LOCATION_MARKER.getPriority();
	}

	public double getAccuracy() {
		return accuracy;
	}

	@Override
	public void setPosition(double lat, double lon, double accuracy) {
		// geoPoint is stored before the library call so getCurrentLocation returns the newest
		// position.
		geoPoint = new GeoPoint(lat, lon);
		super.setPosition(lat, lon, accuracy);
	}

	public void enableFollowLocation()
	{
		followLocation = true;
	}

	public boolean isFollowLocationEnabled()
	{
		return followLocation;
	}

	public void disableFollowLocation()
	{
		followLocation = false;
	}

	public void enableLocationAutonomy()
	{
		locationAutonomyEnabled = true;
	}

	public void disableLocationAutonomy()
	{
		locationAutonomyEnabled = false;
	}
}
