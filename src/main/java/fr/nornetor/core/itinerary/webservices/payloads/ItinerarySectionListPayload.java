/*
 * Turns a list of route-section payloads into ItinerarySection model objects, one per entry and in
 * the same order. Scalar fields and bike details are copied as they are, and the payload geometry
 * is turned into a GeoLineString. The list itself holds the entries, so it is filled first and
 * then converted once with toItinerarySections.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import fr.nornetor.core.common.webservices.payloads.GeoLineStringPayload;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.itinerary.ItineraryElevation;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;

import java.util.ArrayList;
import java.util.List;

public class ItinerarySectionListPayload extends ArrayList<ItinerarySectionListPayload.ItinerarySectionPayload> {

    /**
     * Instructions, elevations and bike details arrive in the model's own shape.
     */
    public static class ItinerarySectionPayload {
        public int order;
        public ItineraryTransportMode transportMode;
        public int distance;
        public int duration;
        public GeoLineStringPayload geometry;
        /**
         * May be null, like the elevations list below and the geometry above; the conversion
         * replaces each null with an empty value.
         */
        public List<ItineraryInstruction> instructions;
        public List<ItineraryElevation> elevations;
        public ItinerarySection.BikeDetails bikeDetails;

        @Override
        public String toString() {
            return "ItinerarySectionPayload{order=" + order + ", transportMode=" + transportMode + ", distance=" + distance + '}';
        }
    }

    /**
     * A missing geometry, instruction or elevation list becomes an empty one.
     */
    public List<ItinerarySection> toItinerarySections(Context context) {
        // Presized to the payload count; the output has exactly one section per payload entry.
        List<ItinerarySection> sections = new ArrayList<>(this.size());
        for (ItinerarySectionPayload payload : this) {
            ItinerarySection section = new ItinerarySection();
            section.order = payload.order;
            section.transportMode = payload.transportMode;
            section.distance = payload.distance;
            section.duration = payload.duration;
            // A null geometry becomes an empty GeoLineString, so code reading a section's geometry
            // never gets null from here.
            section.geometry = payload.geometry != null ? payload.geometry.toGeoLineString() : new GeoLineString();
            // A non-null list is assigned as the same object, so the section and the payload share
            // it.
            section.instructions = payload.instructions != null ? payload.instructions : new ArrayList<ItineraryInstruction>();
            section.elevations = payload.elevations != null ? payload.elevations : new ArrayList<ItineraryElevation>();
            // Left null when the payload has no bike details; no default is put in its place.
            section.bikeDetails = payload.bikeDetails;
            sections.add(section);
        }
        return sections;
    }
}
