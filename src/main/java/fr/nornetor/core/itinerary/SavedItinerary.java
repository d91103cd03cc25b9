/*
 * Holds one saved itinerary as a database row: summary fields plus the full itinerary as JSON.
 * fromItinerary builds a row from a live Itinerary and a JSON string the caller supplies.
 * getItinerary parses that JSON back through ItineraryPayload. Reading and writing rows goes
 * through the adapter and the base model.
 */
package fr.nornetor.core.itinerary;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryPayload;

import java.lang.reflect.Type;

public class SavedItinerary extends BaseModel {

    /**
     * Primary key of the row, copied from the source itinerary.
     */
    public String id;

    public String computedRoutedId;

    public GeoAddress start;

    public GeoAddress end;

    public String description;

    public int distance;

    public int duration;

    public ItineraryType type;

    public String itinerary_json;

    @Override
    public String toString() {
        // The full JSON is included, so this text can be very long.
        return "SavedItinerary{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", distance=" + distance +
                ", duration=" + duration +
                ", computedRoutedId=" + computedRoutedId +
                ", itinerary_json='" + itinerary_json + '\'' +
                '}';
    }

    public static SavedItinerary fromItinerary(Itinerary source, String description, String json) {
        SavedItinerary si = new SavedItinerary();

        si.id = source.id;
        si.computedRoutedId = source.computedRouteId;
        si.start = source.getStart();
        si.end = source.getEnd();
        si.description = description;
        // Only the total of the source's distances is kept.
        si.distance = source.distances.total;
        si.duration = source.duration;
        si.type = source.type;
        // The JSON is stored as given; nothing here checks that it describes source.
        si.itinerary_json = json;
        return si;
    }

    public Itinerary getItinerary(Context context) {
        Itinerary itinerary = null;
        try {
            Type payloadType = new TypeToken<ItineraryPayload>() {
            }.getType();
            // If itinerary_json is null, Gson returns null and the next line throws, so the method
            // returns null just as for malformed JSON.
            ItineraryPayload payload = new Gson().fromJson(this.itinerary_json, payloadType);
            itinerary = payload.toItinerary(context);

        } catch (Exception e) {
            Logs.error(this, "Json malformed : " + this.itinerary_json);
            e.printStackTrace();
        }
        return itinerary;
    }
}
