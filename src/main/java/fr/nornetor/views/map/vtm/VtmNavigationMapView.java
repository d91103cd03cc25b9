/*
 * Extends the VTM map view to drive the camera during guided navigation. Otto bus events carry
 * navigation state and location updates in. The map then follows the user with a 45 degree tilt,
 * turns to the current route segment, snaps the marker onto the route when close enough, and zooms
 * by the distance to the next instruction. The start, resume, pause and stop methods switch the
 * follow modes and the location layer's autonomy on or off. Dragging the map while navigation runs
 * stops following and posts a PauseNavigationEvent.
 */
package fr.nornetor.views.map.vtm;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.events.NavigationStateTooFarEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.PauseNavigationEvent;
import fr.nornetor.core.utils.NavigationZooms;
import fr.nornetor.views.map.NornetorNavigationMapView;

import javax.inject.Inject;

import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.event.Event;
import org.oscim.map.Map;

/**
 * This is the view showing the navigation map
 */
public class VtmNavigationMapView extends VtmMapView implements NornetorNavigationMapView
{
	/**
	 * Set by the injection adapter only after construction, so code that can run earlier, such as
	 * the map listener bound in the constructor, null-checks navigationGuideManager.
	 */
	@Inject
	protected GeoLocationHistoryRepository geoLocationHistoryRepository;
	@Inject
	protected GeoLocationManager geoLocationManager;
	@Inject
	protected NavigationGuideManager navigationGuideManager;

	/**
	 * Set by a too-far event and cleared by every state update. While it is true, raw location
	 * updates move the marker instead of route-projected states.
	 */
	protected boolean isNavigationStateTooFar = false;

	public VtmNavigationMapView(Context context)
	{
		super(context);
		// This listener is bound inside the constructor, before injection, which is why it checks
		// navigationGuideManager for null.
		mMap.events.bind(new Map.UpdateListener()
		{

			@Override
			public void onMapEvent(Event e, MapPosition mapPosition)
			{
				if (e == Map.MOVE_EVENT)
				{
					// Only moves the user causes while navigation runs pause it, so camera moves
					// made by the code itself do not.
					if (isUserTouchingMap)
					{
						if (navigationGuideManager != null && navigationGuideManager.isNavigationRunning())
						{
							userLocationLayer.disableFollowLocation();
							bus.post(new PauseNavigationEvent());
						}
					}
				}
			}
		});
	}

	@Override
	public void startNavigation()
	{
		Logs.debug(this, "startNavigation");
		enableFollowUserLocation();
		userLocationLayer.disableLocationAutonomy();
		// Following is turned on before the low-screen variant and the tilt are applied, so the
		// camera settles directly into the navigation framing.
		enableFollowUserLocationOnLowScreen();
		super.setMapTilt(45);
	}

	@Subscribe
	public void onNavigationStateUpdatedEvent(NavigationStateUpdatedEvent event)
	{
		Logs.info(this, "onNavigationStateUpdatedEvent");
		// The flag is cleared before any check, so even a state event with a null state ends
		// too-far mode.
		isNavigationStateTooFar = false;
		if (event.state != null)
		{
			if (navigationGuideManager != null && navigationGuideManager.isNavigationRunning())
			{
				// The orientation is read only for the log line below; the map is actually turned
				// from the segment bearing.
				double rotation = geoLocationManager.getCurrentOrientation();
				GeoPoint currentLocation = event.state.realLocation;

				if (event.state != null && event.state.projectedLocation != null)
				{
					// The route projection replaces the raw location only when it lies less than
					// 25 units away, in the unit distanceTo returns. At 10 the marker snaps onto
					// the route; at 30 the raw location is kept.
					if (event.state.projectedLocation.distanceTo(event.state.realLocation) < 25)
					{
						currentLocation = event.state.projectedLocation;
						Logs.debug(this, "Attach location projection to itinerary");
					} else
					{
						Logs.debug(this, "Can not attach location projection to itinerary (distance:" + event.state.projectedLocation.distanceTo(event.state.realLocation) + ")");
					}

				} else
				{
					Logs.debug(this, "Too Far");
				}

				// Both segment endpoints pass through MercatorProjection (latitudeToY,
				// longitudeToX) before the bearing is taken. The bearing from the end back to the
				// start becomes the map orientation.
				GeoPoint segmentStart = new GeoPoint(MercatorProjection.latitudeToY(event.state.currentSegment.start.getLatitude()), MercatorProjection
						.longitudeToX(event.state.currentSegment.start.getLongitude()));
				GeoPoint segmentEnd = new GeoPoint(MercatorProjection.latitudeToY(event.state.currentSegment.end.getLatitude()), MercatorProjection
						.longitudeToX(event.state.currentSegment.end.getLongitude()));

				super.setMapOrientation((float) (segmentEnd.bearingTo(segmentStart)));

				if (userLocationLayer != null)
				{
					Logs.debug(this,
							"ForceLocation, update: isRunning=" + navigationGuideManager.isNavigationRunning() + ", rotation=" + rotation + "");
					userLocationLayer.forceLocationChanged(currentLocation, (navigationGuideManager.isNavigationRunning()));

					// The zoom is recomputed on every state update, so it changes as the next
					// instruction gets nearer.
					super.setMapZoom(NavigationZooms.fromDistance(event.state.distanceToNextInstruction));

				}
			}
		}
	}

	@Subscribe
	public void onNavigationStateTooFar(NavigationStateTooFarEvent event)
	{
		isNavigationStateTooFar = true;
		// The event argument is never read, so passing null simply refreshes the marker at once
		// from the current raw location.
		onLocationUpdatedEvent(null);
	}

	@Subscribe
	public void onLocationUpdatedEvent(LocationUpdatedEvent event)
	{
		// Raw locations are pushed only while navigation runs and the state is too far; otherwise
		// state updates position the marker.
		if (navigationGuideManager != null && navigationGuideManager.isNavigationRunning() && isNavigationStateTooFar)
		{
			if (userLocationLayer != null)
			{
				GeoPoint currentLocation = geoLocationManager.getCurrentLocationAsGeoPoint();
				userLocationLayer.forceLocationChanged(currentLocation, (navigationGuideManager.isNavigationRunning()));
			}
		}
	}

	@Override
	public void navigateToCurrentLocation()
	{
		// During running navigation the layer's displayed location is preferred, because it may be
		// the snapped route point rather than the raw fix.
		if (navigationGuideManager.isNavigationStarted() && navigationGuideManager.isNavigationRunning())
		{	
			if (userLocationLayer != null && userLocationLayer.getCurrentLocation() != null)
			{
				Logs.debug(this, "currentLocation in navigation - Taken from userLocationLayer ");
				super.navigateToGeoPoint(userLocationLayer.getCurrentLocation());
			}
			else
			{
				Logs.debug(this, "currentLocation in navigation - navigateToCurrentLocation from parent");
				super.navigateToCurrentLocation();
			}
			
		}
		else
		{
			super.navigateToCurrentLocation();
		}
	}

	@Override
	public void resumeNavigation()
	{
		enableFollowUserLocation();
		enableFollowUserLocationOnLowScreen();
		userLocationLayer.disableLocationAutonomy();

		GeoPoint currentLocation = geoLocationManager.getCurrentLocationAsGeoPoint();
		if (currentLocation != null)
		{
			// Feeds the latest fix to the guide so its state is current, then replays that state
			// directly through the handler. This skips the bus, and it happens only when the state
			// is not too far.
			navigationGuideManager.updateLocation(currentLocation);
			if (!navigationGuideManager.getCurrentState().isTooFar)
			{
				onNavigationStateUpdatedEvent(new NavigationStateUpdatedEvent(navigationGuideManager.getCurrentState()));

			}
		}

	}

	@Override
	public void pauseNavigation()
	{
		disableFollowUserLocation();
		disableFollowUserLocationOnLowScreen();
		// Giving the location layer autonomy back lets the user pan freely while the marker keeps
		// updating by itself.
		userLocationLayer.enableLocationAutonomy();
	}

	@Override
	public void stopNavigation()
	{
		userLocationLayer.enableLocationAutonomy();
		this.disableFollowUserLocation();
		this.disableFollowUserLocationOnLowScreen();
		// Stopping resets the orientation to 0 and the tilt to flat, undoing what start and the
		// state updates applied.
		super.setMapOrientation(0f);
		super.setMapTilt(0);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (userLocationLayer != null)
		{
			// The layer gets its autonomy back after the parent resumes, and onPause revokes it
			// before the parent pauses, so the two stay symmetric.
			userLocationLayer.enableLocationAutonomy();
		}
	}

	@Override
	public void onPause()
	{
		if (userLocationLayer != null)
		{
			userLocationLayer.disableLocationAutonomy();
		}
		super.onPause();
	}

}
