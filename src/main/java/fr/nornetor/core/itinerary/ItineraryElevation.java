package fr.nornetor.core.itinerary;

import java.io.Serializable;

/**
 * Altitude in meters at a point of a section geometry, with its distance in meters from the
 * start of the itinerary.
 */
public class ItineraryElevation implements Serializable
{
    public int sectionOrder;
    public int geometryIndex;
    public int distanceFromStart;
    public double elevation;

    @Override
    public String toString()
    {
        return "ItineraryElevation{" +
                "sectionOrder=" + sectionOrder +
                ", geometryIndex=" + geometryIndex +
                ", distanceFromStart=" + distanceFromStart +
                ", elevation=" + elevation +
                '}';
    }
}
