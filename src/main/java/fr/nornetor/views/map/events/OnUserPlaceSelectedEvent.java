/*
 * Carries the selected place; the constructor leaves userPlaceId null.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.userplaces.UserPlace;

public class OnUserPlaceSelectedEvent
{
	public UserPlace userPlace;
	public String userPlaceId;

	public OnUserPlaceSelectedEvent(UserPlace userPlace)
	{
		this.userPlace = userPlace;
	}
}
