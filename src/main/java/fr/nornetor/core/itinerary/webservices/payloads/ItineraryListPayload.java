/*
 * A list of itinerary payloads that converts into Itinerary objects, one per element and in the
 * same order, each through its own toItinerary with the same context.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import fr.nornetor.core.itinerary.Itinerary;

import java.util.ArrayList;
import java.util.List;

public class ItineraryListPayload extends ArrayList<ItineraryPayload> {

    public List<Itinerary> toItineraries(Context context) {
        List<Itinerary> itineraries = new ArrayList<>(this.size());
        for (ItineraryPayload payload : this) {
            itineraries.add(payload.toItinerary(context));
        }
        return itineraries;
    }
}
