package fr.nornetor.views.itinerary;

class ItinerarySettingsView_$7
{
	final ItinerarySettingsView_ outer;

	ItinerarySettingsView_$7(ItinerarySettingsView_ itinerarysettingsview_) {
		outer = itinerarysettingsview_;
	}

	/**
	 * Forwards the click action to updateProfile on the owning view.
	 */
	public void invokeOuterAction() {
		outer.updateProfile();
	}

}
