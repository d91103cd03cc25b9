/*
 * Names the two kinds of itinerary a saved row can hold.
 */
package fr.nornetor.core.itinerary;

public enum ItineraryType
{
    RIDE,
    USER;
}
