package fr.nornetor.core.itinerary;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.user.ItineraryBikeType;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * What to compute: the waypoints in order, the allowed transport modes and how the bike is
 * ridden. The four flags tell the server what to send back: geometry and instructions come with
 * the result, elevations are asked for later with the itinerary details.
 */
public class ItineraryRequest
{
    public List<GeoAddress> waypoints;
    public DateTime datetimeOfDeparture;
    public DateTime datetimeOfArrival;
    public List<ItineraryTransportMode> transportModes;
    public BikeDetails bikeDetails;

    public boolean geometry = true;
    public boolean instructions = true;
    public boolean elevations = false;
    public boolean singleResult = false;

    /**
     * Unset values (null, or 0 for the speed) are filled from the user's parameters when the
     * request is sent.
     */
    public static class BikeDetails
    {
        public ItineraryBikeProfile profile;
        public ItineraryBikeType bikeType;
        public int averageSpeed;

        @Override
        public String toString()
        {
            return "BikeDetails{profile=" + profile + ", bikeType=" + bikeType + ", averageSpeed=" + averageSpeed + "}";
        }
    }

    public static class Builder
    {
        private final ItineraryRequest request = new ItineraryRequest();

        public Builder()
        {
            request.waypoints = new ArrayList<>();
            request.transportModes = new ArrayList<>();
            request.bikeDetails = new BikeDetails();
        }

        /**
         * The addresses are copied, so later changes to the given list do not reach the request.
         */
        public Builder geoAddresses(List<GeoAddress> geoAddresses)
        {
            request.waypoints = new ArrayList<>(geoAddresses);
            return this;
        }

        public Builder transportModes(List<ItineraryTransportMode> transportModes)
        {
            request.transportModes = transportModes;
            return this;
        }

        public Builder averageSpeed(int averageSpeed)
        {
            request.bikeDetails.averageSpeed = averageSpeed;
            return this;
        }

        public Builder bikeType(ItineraryBikeType bikeType)
        {
            request.bikeDetails.bikeType = bikeType;
            return this;
        }

        public Builder profile(ItineraryBikeProfile profile)
        {
            request.bikeDetails.profile = profile;
            return this;
        }

        public ItineraryRequest build()
        {
            return request;
        }
    }

    @Override
    public String toString()
    {
        return "ItineraryRequest{" +
                "waypoints=" + waypoints +
                ", datetimeOfDeparture=" + datetimeOfDeparture +
                ", datetimeOfArrival=" + datetimeOfArrival +
                ", transportModes=" + transportModes +
                ", bikeDetails=" + bikeDetails +
                ", geometry=" + geometry +
                ", instructions=" + instructions +
                ", elevations=" + elevations +
                ", singleResult=" + singleResult +
                '}';
    }
}
