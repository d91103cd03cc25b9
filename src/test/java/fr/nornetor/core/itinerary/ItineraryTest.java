/*
 * Unit tests on the plain JVM for the itinerary model and the Itineraries helpers. They cover
 * waypoint roles, the bike type and speed taken from sections, merging detail data into sections,
 * the main-directions summary, the request builder's defaults, travel time by bike profile, and a
 * distance filter on start and end points. Small factories build sections, instructions,
 * elevations and itineraries with just the fields each assertion depends on.
 */
package fr.nornetor.core.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.utils.Itineraries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ItineraryTest {

    /**
     * A BikeDetails is always attached, even for pedestrian sections, so the bike getters have
     * something to read. An averageSpeed of 0 stands for no speed given.
     */
    private static ItinerarySection section(ItineraryTransportMode mode, ItineraryBikeType bikeType, int averageSpeed) {
        ItinerarySection section = new ItinerarySection();
        section.transportMode = mode;
        section.bikeDetails = new ItinerarySection.BikeDetails();
        section.bikeDetails.bikeType = bikeType;
        section.bikeDetails.averageSpeed = averageSpeed;
        return section;
    }

    private static ItineraryInstruction instruction(String roadName, int distance) {
        ItineraryInstruction instruction = new ItineraryInstruction();
        instruction.roadName = roadName;
        instruction.distance = distance;
        return instruction;
    }

    private static ItineraryElevation elevation(int distanceFromStart) {
        ItineraryElevation elevation = new ItineraryElevation();
        elevation.distanceFromStart = distanceFromStart;
        return elevation;
    }

    /**
     * Both lists are mutable ArrayLists, so tests can add sections and edit waypoints; the list
     * from Arrays.asList alone would be fixed-size.
     */
    private static Itinerary itinerary(GeoAddress... waypoints) {
        Itinerary itinerary = new Itinerary();
        itinerary.waypoints = new ArrayList<>(Arrays.asList(waypoints));
        itinerary.sections = new ArrayList<>();
        return itinerary;
    }

    @Test
    public void theWaypointsBetweenStartAndEndAreTheSteps() {
        GeoAddress a = new GeoAddress("a", 47.47, -0.55), b = new GeoAddress("b", 47.48, -0.56);
        GeoAddress c = new GeoAddress("c", 47.49, -0.57), d = new GeoAddress("d", 47.50, -0.58);

        Itinerary itinerary = itinerary(a, b, c, d);
        assertEquals(a, itinerary.getStart());
        assertEquals(d, itinerary.getEnd());
        // getSteps gives the waypoints strictly between the first and the last, in order. With
        // only two waypoints it is empty.
        assertEquals(Arrays.asList(b, c), itinerary.getSteps());
        assertTrue(itinerary(a, d).getSteps().isEmpty());
    }

    @Test
    public void aSharedBikeSectionMakesTheWholeItineraryBss() {
        Itinerary itinerary = itinerary();
        itinerary.sections.add(section(ItineraryTransportMode.PEDESTRIAN, ItineraryBikeType.BSS, 0));
        itinerary.sections.add(section(ItineraryTransportMode.BIKE, ItineraryBikeType.TRADITIONAL, 14));
        // Only bike sections count. The BSS type on the pedestrian section is ignored, so
        // TRADITIONAL and its speed of 14 win until a BSS bike section is added.
        assertEquals(ItineraryBikeType.TRADITIONAL, itinerary.getBikeType());
        assertEquals(14, itinerary.getBikeAverageSpeed());

        itinerary.sections.add(section(ItineraryTransportMode.BIKE, ItineraryBikeType.BSS, 18));
        assertEquals(ItineraryBikeType.BSS, itinerary.getBikeType());
        // Each mode is listed once, in order of first use, so the two bike sections give a single
        // BIKE.
        assertEquals(Arrays.asList(ItineraryTransportMode.PEDESTRIAN, ItineraryTransportMode.BIKE), itinerary.getTransportModes());

        Itinerary onFoot = itinerary();
        onFoot.sections.add(section(ItineraryTransportMode.PEDESTRIAN, null, 0));
        // With no bike section, the default type is returned, the speed is 0 and there is no
        // profile.
        assertEquals(ItineraryBikeType.getDefault(), onFoot.getBikeType());
        assertEquals(0, onFoot.getBikeAverageSpeed());
        assertNull(onFoot.getBikeProfile());
    }

    @Test
    public void detailsAreMergedSectionBySection() {
        Itinerary itinerary = itinerary();
        ItinerarySection first = section(ItineraryTransportMode.BIKE, ItineraryBikeType.TRADITIONAL, 0);
        first.geometry = new GeoLineString();
        first.instructions = Collections.singletonList(instruction("Rue A", 100));
        ItinerarySection second = section(ItineraryTransportMode.BIKE, ItineraryBikeType.TRADITIONAL, 0);
        second.geometry = new GeoLineString();
        second.instructions = Collections.singletonList(instruction("Rue B", 100));
        itinerary.sections.add(first);
        itinerary.sections.add(second);
        // Neither section has elevations yet, so details are still needed and there is nothing to
        // merge.
        assertTrue(itinerary.needDetails());
        assertNull(itinerary.getSectionsMergedElevations());

        // The details carry only elevations, matched to the sections by position: two points for
        // the first section and one for the second.
        Itinerary details = itinerary();
        details.sections.add(new ItinerarySection());
        details.sections.add(new ItinerarySection());
        details.sections.get(0).elevations = Arrays.asList(elevation(0), elevation(50));
        details.sections.get(1).elevations = Collections.singletonList(elevation(150));
        itinerary.completeFrom(details);

        assertFalse(itinerary.needDetails());
        // What the details lack is kept
        assertNotNull(itinerary.sections.get(0).geometry);
        List<ItineraryElevation> elevations = itinerary.getSectionsMergedElevations();
        // Elevations are joined in section order: 2 + 1 = 3 points. The last one keeps its own
        // 150, not shifted by the first section's 50.
        assertEquals(3, elevations.size());
        assertEquals(150, elevations.get(2).distanceFromStart);
        // Instructions are joined the same way, so the second entry is the second section's only
        // instruction.
        assertEquals("Rue B", itinerary.getSectionsMergedInstructions().get(1).roadName);
    }

    @Test
    public void theMainDirectionsAreTheTwoLongestNamedRoads() {
        Itinerary itinerary = itinerary();
        ItinerarySection section = new ItinerarySection();
        section.instructions = Arrays.asList(instruction("Rue A", 300), instruction("Quai B", 400), instruction(null, 900),
                instruction("Rue A", 200), instruction("Place C", 100));
        itinerary.sections.add(section);
        // Rue A totals 300 + 200 = 500 m and Quai B 400 m. The unnamed 900 m instruction is
        // skipped and Place C, at 100 m, comes third. The two longest named roads are joined with
        // a comma, longest first.
        assertEquals("Rue A, Quai B", itinerary.getMainDirections());

        section.instructions = null;
        // Null instructions give an empty string, not an exception.
        assertEquals("", itinerary.getMainDirections());
    }

    @Test
    public void theBuilderAlwaysGivesBikeDetailsAndItsOwnWaypoints() {
        List<GeoAddress> addresses = Arrays.asList(new GeoAddress("a", 47.47, -0.55), new GeoAddress("b", 47.48, -0.56));
        // Only the waypoints are given; the assertions below show what the builder fills by
        // default.
        ItineraryRequest request = new ItineraryRequest.Builder().geoAddresses(addresses).build();

        assertNotNull(request.bikeDetails);
        assertNull(request.bikeDetails.profile);
        assertEquals(0, request.bikeDetails.averageSpeed);
        // A fixed-size list was given; the request's own list can still be edited
        request.waypoints.remove(0);
        // The caller's list still holds both addresses after the removal, so the request has a
        // separate copy.
        assertEquals(2, addresses.size());
    }

    @Test
    public void travelTimeFollowsTheBikeProfileWithoutAnAverageSpeed() {
        // averageSpeed is 0 here, so the profile decides the time: 1000 m at 20 / 3.6 m/s gives
        // 180 s.
        ItinerarySection section = section(ItineraryTransportMode.BIKE, ItineraryBikeType.TRADITIONAL, 0);
        section.bikeDetails.profile = ItineraryBikeProfile.SPORTY;
        // 1000 m at 20 km/h
        assertEquals(180, Itineraries.getTimeToTravel(1000, section));
        section.bikeDetails.profile = ItineraryBikeProfile.getDefault();
        // The default profile's 225 s for 1000 m works out to 1000 / 225 × 3.6 = 16 km/h.
        assertEquals(225, Itineraries.getTimeToTravel(1000, section));
    }

    @Test
    public void itinerariesStartingOrEndingNearAPlaceAreFound() {
        GeoAddress station = new GeoAddress("station", 47.4647, -0.5581);
        GeoAddress castle = new GeoAddress("castle", 47.4700, -0.5600);
        GeoAddress lake = new GeoAddress("lake", 47.4400, -0.5100);
        // toCastle starts at the station, about 1.2 km from the test point, so any match for it
        // must come from its end at the castle.
        Itinerary toCastle = itinerary(station, castle);
        Itinerary toLake = itinerary(lake, new GeoAddress("far", 47.40, -0.60));

        // The castle is about 610 m from the point, the lake several kilometers
        List<Itinerary> near = Itineraries.getNearestItinerariesFromLocationToStartOrEnd(Arrays.asList(toCastle, toLake), new GeoPoint(47.4755, -0.5600), 700);
        assertEquals(Collections.singletonList(toCastle), near);
        // With a 500 m radius the castle, about 610 m away, falls outside too, so the list is
        // empty.
        assertTrue(Itineraries.getNearestItinerariesFromLocationToStartOrEnd(Arrays.asList(toCastle, toLake), new GeoPoint(47.4755, -0.5600), 500).isEmpty());
    }
}
