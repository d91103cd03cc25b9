/*
 * Carries one flag, isUserScroll, set once by the constructor.
 */
package fr.nornetor.views.map.events;

public class OnScrollEvent
{
	public boolean isUserScroll;

	public OnScrollEvent(boolean isUserScroll)
	{
		this.isUserScroll = isUserScroll;
	}
}
