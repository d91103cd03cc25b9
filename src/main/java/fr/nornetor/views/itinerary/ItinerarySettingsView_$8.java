package fr.nornetor.views.itinerary;

class ItinerarySettingsView_$8
{
	final ItinerarySettingsView_ outer;

	ItinerarySettingsView_$8(ItinerarySettingsView_ itinerarysettingsview_) {
		outer = itinerarysettingsview_;
	}

	/**
	 * Also forwards to updateBikeType, the same action as the $5 class.
	 */
	public void invokeOuterAction() {
		outer.updateBikeType();
	}

}
