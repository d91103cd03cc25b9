package fr.nornetor.views.itinerary;

class ItinerarySettingsView_$4
{
	final ItinerarySettingsView_ outer;

	ItinerarySettingsView_$4(ItinerarySettingsView_ itinerarysettingsview_) {
		outer = itinerarysettingsview_;
	}

	/**
	 * Forwards the click action to updateAverageSpeed on the owning view.
	 */
	public void invokeOuterAction() {
		outer.updateAverageSpeed();
	}

}
