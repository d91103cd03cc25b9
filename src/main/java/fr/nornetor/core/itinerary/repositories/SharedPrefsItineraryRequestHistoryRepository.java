/*
 * Keeps a most-recent-first history of itinerary requests, stored as one list under a single
 * preferences key. Adding reads the list, moves a request already present (by equals) to the front
 * or inserts a new one there, then only the first five are written.
 */
package fr.nornetor.core.itinerary.repositories;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import fr.nornetor.Prefs;
import fr.nornetor.core.itinerary.ItineraryRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefsItineraryRequestHistoryRepository implements ItineraryRequestHistoryRepository {

	/*
	 * Init with context
	 */

	private static SharedPrefsItineraryRequestHistoryRepository instance;

	public SharedPrefsItineraryRequestHistoryRepository(Context context) {
		this.context = context;
	}

	public static SharedPrefsItineraryRequestHistoryRepository getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefsItineraryRequestHistoryRepository(context);
		}
		return instance;
	}

	/*
	 * Fields
	 */
	public Context context;

	/*
	 * From ItineraryRequestHistoryRepository
	 */
	@Override
	public void add(ItineraryRequest itineraryRequest) {
		addObject("itinerary_request_history", itineraryRequest);
	}

	/*
	 * Other methods
	 */
	public void addObject(String keyList, ItineraryRequest object) {
		// Example: history [A,B,C,D,E] plus C gives [C,A,B,D,E]; plus a new F gives [F,A,B,C,D,E],
		// cut to five on save.
		List<ItineraryRequest> objects = getObjects(keyList);
		if (objects.contains(object)) {
			objects.remove(object);
		}
		objects.add(0, object);
		saveObjects(keyList, objects);
	}

	public List<ItineraryRequest> getObjects(String keyList) {
		Type listType = new TypeToken<List<ItineraryRequest>>() {
		}.getType();
		List<ItineraryRequest> objects = (List<ItineraryRequest>) Prefs.getObject(context, keyList, listType);
		// A missing list yields a new empty one, so callers never get null.
		return (objects == null) ? new ArrayList<ItineraryRequest>() : objects;
	}

	public void saveObjects(String keyList, List<ItineraryRequest> objects) {
		if (objects.size() > 5) {
			// subList is a view of the first five entries; only those are written.
			objects = objects.subList(0, 5);
		}
		Prefs.editObject(context, keyList, objects);
	}

	@Override
	public List<ItineraryRequest> all() {
		return getObjects("itinerary_request_history");
	}
}
