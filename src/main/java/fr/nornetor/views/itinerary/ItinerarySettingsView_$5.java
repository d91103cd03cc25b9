package fr.nornetor.views.itinerary;

class ItinerarySettingsView_$5
{
	final ItinerarySettingsView_ outer;

	ItinerarySettingsView_$5(ItinerarySettingsView_ itinerarysettingsview_) {
		outer = itinerarysettingsview_;
	}

	/**
	 * Forwards the click action to updateBikeType on the owning view.
	 */
	public void invokeOuterAction() {
		outer.updateBikeType();
	}

}
