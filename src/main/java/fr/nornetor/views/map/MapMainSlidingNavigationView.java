/*
 * Fills a navigation panel from NavigationGuideManager. startNavigation binds the current
 * itinerary's steps to the list and writes the itinerary's total distance. updateArrival then
 * overwrites that line with the live distance left and the arrival time from the current
 * NavigationState. Later states arrive through onNavigationStateUpdated, which hands them to
 * updateArrival. init starts all this only when the manager reports that navigation has already
 * started, and the text and list fields must be bound before any of these methods run.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.utils.DateTimes;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.injects.base.BaseLinearLayout;
import fr.nornetor.views.map.adapters.ItineraryInstructionsAdapter;

import javax.inject.Inject;

/**
 * Sliding panel while navigating: the distance left and the estimated time of arrival, over the
 * steps of the itinerary being followed.
 */
public class MapMainSlidingNavigationView extends BaseLinearLayout {

	/**
	 * Holds either the itinerary's total distance or, once a usable state exists, the remaining
	 * distance and arrival time.
	 */
	protected TextView txtNavigationArrival;
	protected ListView lstNavigationInstructions;

	@Inject
	protected NavigationGuideManager navigationGuideManager;

	public MapMainSlidingNavigationView(Context context) {
		super(context);
	}

	public MapMainSlidingNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapMainSlidingNavigationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		// isInEditMode is true in the layout editor's preview, so there the manager is not
		// queried.
		if (!isInEditMode() && navigationGuideManager.isNavigationStarted()) {
			startNavigation();
		}
	}

	public void startNavigation() {
		Itinerary itinerary = navigationGuideManager.getCurrentItinerary();
		// With no current itinerary, the list and the text keep whatever they showed before.
		if (itinerary == null) {
			return;
		}
		lstNavigationInstructions.setAdapter(new ItineraryInstructionsAdapter(context, itinerary, null));
		// Fallback line from the itinerary's total, or 0 when it has no distances. The
		// updateArrival call below replaces it as soon as a usable state exists.
		txtNavigationArrival.setText(context.getString(R.string.distance_arrival) + " " + Distances.format(itinerary.distances != null ? itinerary.distances.total : 0));
		updateArrival(navigationGuideManager.getCurrentState());
	}

	public void updateArrival(NavigationState state) {
		// A null or too-far state leaves the current text as it is, so the itinerary total or the
		// last good estimate stays on screen.
		if (state == null || state.isTooFar) {
			return;
		}
		// Built as HTML so the numbers are bold: the arrival label, the formatted distance in
		// bold, a period, then the time label and the hours and minutes in bold.
		txtNavigationArrival.setText(Html.fromHtml(context.getString(R.string.distance_arrival) + " <b>" + Distances.format(state.distanceToArrival) + "</b>. "
				+ context.getString(R.string.estimated_arrival_time) + " <b>" + DateTimes.toHoursAndMinutes(state.estimatedDateTimeOfArrival) + "</b>"));
	}

	@Subscribe
	public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
		updateArrival(event.state);
	}
}
