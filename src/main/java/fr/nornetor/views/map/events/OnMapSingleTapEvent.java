/*
 * Carries no data; the event's type alone is the message.
 */
package fr.nornetor.views.map.events;

public class OnMapSingleTapEvent
{
}
