package fr.nornetor.core.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryPayload;

import java.util.ArrayList;
import java.util.List;

public class SavedItineraries {

	/**
	 * Reads a JSON array of routes as the routes API returns them. Each route is kept whole as the
	 * saved itinerary's JSON, with its summary fields filled from it.
	 */
	public static List<SavedItinerary> fromJson(Context context, String json) {
		List<SavedItinerary> savedItineraries = new ArrayList<>();
		JsonArray routes = new JsonParser().parse(json).getAsJsonArray();
		for (JsonElement route : routes) {
			String routeJson = route.toString();
			ItineraryPayload payload = GsonBuilders.getInstance().fromJson(routeJson, ItineraryPayload.class);
			savedItineraries.add(SavedItinerary.fromItinerary(payload.toItinerary(context), payload.description, routeJson));
		}
		return savedItineraries;
	}
}
