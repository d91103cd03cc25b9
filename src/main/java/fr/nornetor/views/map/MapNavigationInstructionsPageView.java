/*
 * A page bound either to an ItineraryInstruction or to a GeoAddress with an arrival flag. Each
 * setter stores its value and calls refresh, which fills the text, distance and images once the
 * views exist. Later NavigationStateUpdatedEvents rewrite only the distance line, and only on the
 * page whose instruction is the current one or on the arrival page. The page also offers a
 * facility legend dialog and a loader dialog.
 */
package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.adapters.FacilitiesAdapter;
import fr.nornetor.injects.base.BaseLinearLayout;

/**
 * One page of the navigation steps pager: the start, one instruction (direction, road, facility
 * and the distance left on it while it is the current one) or the arrival (distance to it).
 */
public class MapNavigationInstructionsPageView extends BaseLinearLayout {

	protected ImageView imgArrowLeft, imgArrowRight, imgDirection, imgFacility;
	protected TextView txtDistance, txtDirection;

	protected ItineraryInstruction instruction;
	protected GeoAddress address;
	/**
	 * With an address and no instruction, this tells the arrival page from the start page.
	 */
	protected boolean isArrival = false;
	protected Dialog loader;

	public MapNavigationInstructionsPageView(Context context) {
		super(context);
	}

	public void init() {
		// isInEditMode is true in the layout editor, where refresh is skipped.
		if (!isInEditMode()) {
			refresh();
		}
	}

	public void setInstruction(ItineraryInstruction instruction) {
		this.instruction = instruction;
		refresh();
	}

	/**
	 * The start page (isArrival false) or the arrival page.
	 */
	public void setAddress(GeoAddress address, boolean isArrival) {
		this.address = address;
		this.isArrival = isArrival;
		refresh();
	}

	public void hideLeftArrow() {
		imgArrowLeft.setVisibility(View.INVISIBLE);
	}

	public void hideRightArrow() {
		imgArrowRight.setVisibility(View.INVISIBLE);
	}

	protected void refresh() {
		// Until txtDirection is bound, refresh does nothing, so setters called earlier only store
		// their values.
		if (txtDirection == null) {
			return;
		}
		if (instruction != null) {
			// The first instruction (index 0) gets the orientation wording rather than the usual
			// road-map wording.
			String text = instruction.index == 0 ? instruction.direction.toRoadMapOrientationString(context, instruction)
					: instruction.direction.toRoadMapString(context, instruction);
			txtDirection.setText(Html.fromHtml(text));
			txtDistance.setText(Distances.format(instruction.distance));
			imgDirection.setImageResource(instruction.direction.toImageResource(true, true));
			// A facility whose toImageResource returns -1 has no pictogram, so it counts as none
			// and the image is hidden.
			boolean hasFacility = instruction.facility != null && instruction.facility.toImageResource() != -1;
			imgFacility.setVisibility(hasFacility ? View.VISIBLE : View.GONE);
			if (hasFacility) {
				imgFacility.setImageResource(instruction.facility.toImageResource());
			}
		} else if (address != null) {
			txtDirection.setText(address.title != null ? address.title : address.address);
			txtDistance.setText("");
			imgFacility.setVisibility(View.GONE);
			// The start page keeps whatever direction image it already had; only the arrival page
			// sets the arrive arrow.
			if (isArrival) {
				imgDirection.setImageResource(ItineraryInstruction.Direction.ARRIVE.toImageResource(true, true));
			}
		}
	}

	/**
	 * The legend of the facility pictograms.
	 */
	public void showFacilityExplanations() {
		ListView list = new ListView(context);
		list.setAdapter(new FacilitiesAdapter(context));
		new MaterialDialog.Builder(context)
				.customView(list, false)
				.positiveText(android.R.string.ok)
				.show();
	}

	public void showLoader() {
		// Dismissing first keeps a second call from leaving an earlier loader on screen with
		// nothing referring to it.
		hideLoader();
		loader = Dialogs.loader(context);
	}

	public void hideLoader() {
		if (loader != null && loader.isShowing()) {
			loader.dismiss();
		}
	}

	/**
	 * The current instruction's page shows the distance left to the next one; the arrival page the
	 * distance left to the end.
	 */
	@Subscribe
	public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
		// Updates while the user is off the route (isTooFar) are ignored, so the last distance
		// stays.
		if (event == null || event.state == null || event.state.isTooFar || txtDistance == null) {
			return;
		}
		// Matching uses equals, so the page must hold an instruction equal to the state's current
		// one.
		if (instruction != null && instruction.equals(event.state.currentInstruction)) {
			txtDistance.setText(Distances.format(event.state.distanceToNextInstruction));
		} else if (instruction == null && isArrival) {
			txtDistance.setText(Distances.format(event.state.distanceToArrival));
		}
	}
}
