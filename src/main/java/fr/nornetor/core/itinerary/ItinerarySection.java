package fr.nornetor.core.itinerary;

import java.io.Serializable;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.user.ItineraryBikeType;

import java.util.List;

/**
 * A part of an itinerary ridden with one transport mode (and, by bike-share, one bike). geometry,
 * instructions and elevations stay null until the server sent them.
 */
public class ItinerarySection implements Serializable
{
    public int order;
    public ItineraryTransportMode transportMode;
    public int distance;
    public int duration;
    public GeoLineString geometry;
    public List<ItineraryInstruction> instructions;
    public List<ItineraryElevation> elevations;
    public BikeDetails bikeDetails;

    /**
     * How the bike part is ridden. With a bike-share bike, bikeStations tells where to take it
     * and where to leave it.
     */
    public static class BikeDetails implements Serializable
    {
        public ItineraryBikeType bikeType;
        public ItineraryBikeProfile profile;
        public int averageSpeed;
        public BikeStations bikeStations;

        @Override
        public String toString()
        {
            return "BikeDetails{bikeType=" + bikeType + ", profile=" + profile + ", averageSpeed=" + averageSpeed + ", bikeStations=" + bikeStations + "}";
        }
    }

    public static class BikeStations implements Serializable
    {
        public BikeStationChoice from;
        public BikeStationChoice to;

        @Override
        public String toString()
        {
            return "BikeStations{from=" + from + ", to=" + to + "}";
        }
    }

    /**
     * selected is the id of the chosen station, 0 when none.
     */
    public static class BikeStationChoice implements Serializable
    {
        public long selected;

        @Override
        public String toString()
        {
            return "" + selected;
        }
    }

    @Override
    public String toString()
    {
        return "ItinerarySection{" +
                "order=" + order +
                ", transportMode=" + transportMode +
                ", distance=" + distance +
                ", duration=" + duration +
                ", points=" + (geometry != null ? geometry.size() : null) +
                ", instructions=" + (instructions != null ? instructions.size() : null) +
                ", elevations=" + (elevations != null ? elevations.size() : null) +
                ", bikeDetails=" + bikeDetails +
                '}';
    }
}
