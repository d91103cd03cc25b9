package fr.nornetor.core.itinerary;

import java.io.Serializable;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.user.ItineraryBikeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * A computed route through the waypoints, made of sections in order. Distances are in meters and
 * the duration in seconds.
 */
public class Itinerary implements Serializable
{
    public String id;
    public String computedRouteId;
    public ItineraryType type;
    public ItineraryTitle title;
    public String description;
    public int order;
    public int duration;
    public DateTime estimatedDatetimeOfDeparture;
    public DateTime estimatedDatetimeOfArrival;
    public Distances distances;
    public List<GeoAddress> waypoints;
    public List<ItinerarySection> sections;

    /**
     * Total length and how much of it runs on recommended, normal and discouraged roads.
     */
    public static class Distances implements Serializable
    {
        public int total;
        public int recommendedRoads;
        public int normalRoads;
        public int discouragedRoads;

        @Override
        public String toString()
        {
            return "Distances{total=" + total + ", recommendedRoads=" + recommendedRoads + ", normalRoads=" + normalRoads + ", discouragedRoads=" + discouragedRoads + "}";
        }
    }

    public GeoAddress getStart()
    {
        return waypoints.get(0);
    }

    public GeoAddress getEnd()
    {
        return waypoints.get(waypoints.size() - 1);
    }

    /**
     * @return the waypoints between the start and the end
     */
    public List<GeoAddress> getSteps()
    {
        return waypoints.size() > 2 ? new ArrayList<>(waypoints.subList(1, waypoints.size() - 1)) : new ArrayList<GeoAddress>();
    }

    /**
     * @return the geometry of each section that has one, in order
     */
    public GeoMultiLineString getSectionsGeometry()
    {
        GeoMultiLineString geometries = new GeoMultiLineString();
        for (ItinerarySection section : sections) {
            if (section.geometry != null) {
                geometries.add(section.geometry);
            }
        }
        return geometries;
    }

    /**
     * Bounds of the route, or of the waypoints while no geometry is known
     */
    public Bounds getBounds()
    {
        List<GeoPoint> points = new ArrayList<>();
        for (GeoLineString geometry : getSectionsGeometry()) {
            points.addAll(geometry);
        }
        if (points.isEmpty()) {
            for (GeoAddress waypoint : waypoints) {
                points.add(waypoint.toGeoPoint());
            }
        }
        return new Bounds(points);
    }

    /**
     * @return the instructions of all sections in order, or null when no section has any
     */
    public List<ItineraryInstruction> getSectionsMergedInstructions()
    {
        List<ItineraryInstruction> merged = null;
        for (ItinerarySection section : sections) {
            if (section.instructions != null) {
                if (merged == null) {
                    merged = new ArrayList<>();
                }
                merged.addAll(section.instructions);
            }
        }
        return merged;
    }

    /**
     * @return the elevations of all sections in order, or null when no section has any
     */
    public List<ItineraryElevation> getSectionsMergedElevations()
    {
        List<ItineraryElevation> merged = null;
        for (ItinerarySection section : sections) {
            if (section.elevations != null) {
                if (merged == null) {
                    merged = new ArrayList<>();
                }
                merged.addAll(section.elevations);
            }
        }
        return merged;
    }

    /**
     * True while a section lacks its geometry, instructions or elevations
     */
    public boolean needDetails()
    {
        for (ItinerarySection section : sections) {
            if (section.geometry == null || section.instructions == null || section.elevations == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the geometry, instructions and elevations the details have, section by section (same
     * order), and keeps what this itinerary already had otherwise.
     */
    public void completeFrom(Itinerary details)
    {
        for (int i = 0; i < sections.size() && i < details.sections.size(); i++) {
            ItinerarySection section = sections.get(i);
            ItinerarySection detailed = details.sections.get(i);
            if (detailed.geometry != null) {
                section.geometry = detailed.geometry;
            }
            if (detailed.instructions != null) {
                section.instructions = detailed.instructions;
            }
            if (detailed.elevations != null) {
                section.elevations = detailed.elevations;
            }
        }
    }

    /**
     * The two named roads the route follows the longest, e.g. "Quai de la Fosse, Rue de Strasbourg".
     * Empty when no instruction names a road.
     */
    public String getMainDirections()
    {
        List<ItineraryInstruction> instructions = getSectionsMergedInstructions();
        if (instructions == null) {
            return "";
        }
        Map<String, Integer> distanceByRoad = new LinkedHashMap<>();
        for (ItineraryInstruction instruction : instructions) {
            if (instruction.roadName != null && !instruction.roadName.isEmpty()) {
                Integer distance = distanceByRoad.get(instruction.roadName);
                distanceByRoad.put(instruction.roadName, (distance != null ? distance : 0) + instruction.distance);
            }
        }
        List<Map.Entry<String, Integer>> roads = new ArrayList<>(distanceByRoad.entrySet());
        // Stable sort: roads of equal length keep their order along the route
        Collections.sort(roads, new Comparator<Map.Entry<String, Integer>>()
        {
            @Override
            public int compare(Map.Entry<String, Integer> road1, Map.Entry<String, Integer> road2)
            {
                return road2.getValue().compareTo(road1.getValue());
            }
        });
        StringBuilder directions = new StringBuilder();
        for (int i = 0; i < roads.size() && i < 2; i++) {
            directions.append(i > 0 ? ", " : "").append(roads.get(i).getKey());
        }
        return directions.toString();
    }

    /**
     * @return the transport modes of the sections, each once, in order
     */
    public ArrayList<ItineraryTransportMode> getTransportModes()
    {
        ArrayList<ItineraryTransportMode> modes = new ArrayList<>();
        for (ItinerarySection section : sections) {
            if (section.transportMode != null && !modes.contains(section.transportMode)) {
                modes.add(section.transportMode);
            }
        }
        return modes;
    }

    /**
     * @return bike details of the first bike section, or null without one
     */
    private ItinerarySection.BikeDetails getBikeDetails()
    {
        for (ItinerarySection section : sections) {
            if (section.transportMode == ItineraryTransportMode.BIKE && section.bikeDetails != null) {
                return section.bikeDetails;
            }
        }
        return null;
    }

    /**
     * BSS as soon as one bike section uses a shared bike, else the type of the first bike section,
     * else the default type
     */
    public ItineraryBikeType getBikeType()
    {
        for (ItinerarySection section : sections) {
            if (section.transportMode == ItineraryTransportMode.BIKE && section.bikeDetails != null && section.bikeDetails.bikeType == ItineraryBikeType.BSS) {
                return ItineraryBikeType.BSS;
            }
        }
        ItinerarySection.BikeDetails bikeDetails = getBikeDetails();
        return bikeDetails != null && bikeDetails.bikeType != null ? bikeDetails.bikeType : ItineraryBikeType.getDefault();
    }

    /**
     * @return the profile of the first bike section, null without one
     */
    public ItineraryBikeProfile getBikeProfile()
    {
        ItinerarySection.BikeDetails bikeDetails = getBikeDetails();
        return bikeDetails != null ? bikeDetails.profile : null;
    }

    /**
     * @return the average speed of the first bike section in km/h, 0 without one
     */
    public int getBikeAverageSpeed()
    {
        ItinerarySection.BikeDetails bikeDetails = getBikeDetails();
        return bikeDetails != null ? bikeDetails.averageSpeed : 0;
    }

    @Override
    public String toString()
    {
        return "Itinerary{" +
                "id='" + id + '\'' +
                ", computedRouteId='" + computedRouteId + '\'' +
                ", type=" + type +
                ", title=" + title +
                ", order=" + order +
                ", duration=" + duration +
                ", distances=" + distances +
                ", waypoints=" + waypoints +
                ", sections=" + sections +
                '}';
    }
}
