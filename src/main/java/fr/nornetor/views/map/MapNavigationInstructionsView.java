/*
 * Shows the current itinerary as swipeable pages in a ViewPager and keeps the visible page in step
 * with navigation. Page 0 stands for the start, the last page for the end, and each page in
 * between for the merged instruction at index position - 1. A user swipe pauses navigation and
 * posts events for the chosen point so other components follow it. Pages set by code through
 * displayInstruction are told apart from swipes by the isResuming flag. Bus handlers for state
 * updates and resume choose which page to show.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.NavigationStateForceUpdatedEvent;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.navigation.events.PauseNavigationEvent;
import fr.nornetor.core.navigation.events.ResumeNavigationEvent;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.injects.base.BaseLinearLayout;
import fr.nornetor.views.map.adapters.NavigationInstructionsAdapter;
import fr.nornetor.views.map.events.ShowItineraryInstructionEvent;
import fr.nornetor.views.map.events.UpdateMapBearingEvent;

import javax.inject.Inject;

public class MapNavigationInstructionsView extends BaseLinearLayout  {

	protected ViewPager vpgNavigationSteps;
	protected NavigationInstructionsAdapter adapter;
	protected ItineraryInstruction currentInstruction;
	/**
	 * Starts true so that page selections made before the first posted display runs are not taken
	 * as swipes.
	 */
	protected boolean isResuming = true;
	/**
	 * Counts displayInstruction runnables that are queued but have not yet run; isResuming drops
	 * to false only when this count reaches zero.
	 */
	private int pendingDisplays = 0;
	

	@Inject
	protected GeoLocationManager geoLocationManager;
	@Inject
	protected NavigationGuideManager navigationGuideManager;
	@Inject
	protected Analytics analytics;

	public MapNavigationInstructionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * Does nothing in the layout editor or before navigation has started; vpgNavigationSteps must
	 * already be bound when this runs.
	 */
	public void init(){
		if(!isInEditMode() && navigationGuideManager.isNavigationStarted()){
			Logs.debug(this, "init");
			adapter = new NavigationInstructionsAdapter(context, navigationGuideManager.getCurrentItinerary());
			vpgNavigationSteps.setAdapter(adapter);
			vpgNavigationSteps.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					Logs.debug(this, "position:" + position);
					// Only user swipes get past this check, because page changes made by
					// displayInstruction arrive while isResuming is true and are just logged.
					if(!isResuming){
						analytics.swipe("NavigationStep");
						// The start page posts no bearing update, unlike the end page and the
						// instruction pages.
						if(position == 0){
							NavigationState state = navigationGuideManager.getStateFromGeoPoint(navigationGuideManager.getCurrentItinerary().getStart().toGeoPoint());
							bus.post(new PauseNavigationEvent());
							bus.post(new ShowItineraryInstructionEvent(navigationGuideManager.getCurrentItinerary().getStart().toGeoPoint()));
							bus.post(new NavigationStateForceUpdatedEvent(state));
						}
						else if(position == adapter.getCount()- 1){
							NavigationState state = navigationGuideManager.getStateFromGeoPoint(navigationGuideManager.getCurrentItinerary().getEnd().toGeoPoint());
							bus.post(new PauseNavigationEvent());
							bus.post(new ShowItineraryInstructionEvent(navigationGuideManager.getCurrentItinerary().getEnd().toGeoPoint()));
							bus.post(new UpdateMapBearingEvent((int)state.currentSegment.start.bearingTo(state.currentSegment.end)));
							bus.post(new NavigationStateForceUpdatedEvent(state));
						}
						else{
							// Page p maps to merged instruction p - 1; for example, page 2 shows
							// instruction 1.
							ItineraryInstruction instruction = navigationGuideManager.getCurrentItinerary().getSectionsMergedInstructions().get(position - 1);
							// Skips re-centring when the swiped-to instruction is the one already
							// being followed and navigation is still running.
							if(instruction != null && (!instruction.equals(currentInstruction) || !navigationGuideManager.isNavigationRunning())){
								// Takes the instruction's point from the geometry of its own
								// section, at its stored index.
								GeoPoint point = navigationGuideManager.getCurrentItinerary().sections.get(instruction.sectionOrder).geometry.get(instruction.geometryIndex);
								NavigationState state = navigationGuideManager.getStateFromGeoPoint(point);
								bus.post(new PauseNavigationEvent());
								bus.post(new ShowItineraryInstructionEvent(point));
								bus.post(new UpdateMapBearingEvent((int)state.currentSegment.start.bearingTo(state.currentSegment.end)));
								bus.post(new NavigationStateForceUpdatedEvent(state));
							}
						}
					}
					else{
						Logs.debug(this, "resuming, noPageChanged for real");
					}
				}
			});
			// Opens on page 1, the first instruction after the start page.
			displayInstruction(1);
		}
	}

	public void displayInstruction(final int position) {
		try {
			if(vpgNavigationSteps != null){
				// Example: two calls made before either runnable runs bring the count to 2; the
				// first run leaves it at 1 with isResuming still true, and the second brings it to
				// 0 and clears the flag.
				pendingDisplays++;
				isResuming = true;
				// Posting defers setCurrentItem to the pager's message queue, so the page changes
				// after this method has returned.
				vpgNavigationSteps.post(new Runnable() {
					@Override
					public void run() {					
						vpgNavigationSteps.setCurrentItem(position);
						if(--pendingDisplays <= 0){
							pendingDisplays = 0;
							isResuming = false;
						}
					}
				});
			}
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}

	}

	@Subscribe
	public void onNavigationResumed(ResumeNavigationEvent event){
		// currentInstruction is only ever set while adapter is non-null, so adapter can be used
		// here.
		if(currentInstruction != null){
			int position = adapter.getItemPosition(currentInstruction);
			if(position != PagerAdapter.POSITION_NONE){
				displayInstruction(position);
			}
		}
	}

	@Subscribe
	public void onNavigationStateUpdated(NavigationStateUpdatedEvent event){
		if(event != null && event.state != null && !event.state.isTooFar && adapter != null){
			currentInstruction = event.state.currentInstruction;
			// Below 30 the last page is shown: 29 jumps to the end page, while 30 looks up the
			// current instruction's page.
			if(event.state.distanceToArrival < 30){
				displayInstruction(adapter.getCount() - 1);
			}else{
				int position = adapter.getItemPosition(event.state.currentInstruction);
				if(position != PagerAdapter.POSITION_NONE){
					displayInstruction(position);
				}
			}

		}
	}

	public void startNavigation() {
		// Rebuilds the adapter and page listener from the current itinerary; init() does this only
		// once navigation has started.
		init();
	}

}
