/*
 * Stores SavedItinerary rows through DBFlow selects and deletes, keyed by id and split by
 * ItineraryType into USER and RIDE groups. Lookups by computed route and the favorites list
 * consider only USER rows, while each clear method removes one group and leaves the other.
 */
package fr.nornetor.core.itinerary.repositories;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.core.itinerary.ItineraryType;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.SavedItinerary$Table;

import java.util.List;

public class DbFlowSavedItineraryRepository implements SavedItineraryRepository {

	/*
	 * Static
	 */
	private static DbFlowSavedItineraryRepository instance;

	public static DbFlowSavedItineraryRepository getInstance(Context context) {
		if (instance == null) {
			instance = new DbFlowSavedItineraryRepository(context);
		}
		return instance;
	}

	/*
	 * Fields
	 */
	private Context context;

	/*
	 * Init
	 */
	public DbFlowSavedItineraryRepository(Context context) {
		this.context = context;
	}

	/*
	 * Methods
	 */
	@Override
	public boolean isEmpty() {
		try {
			// Runs a COUNT over the whole table; zero means empty, which
			// SimpleSavedItineraryManager treats as dirty.
			long size = new Select(Method.count()).from(SavedItinerary.class).count();
			Logs.method(this, size == 0 ? "is empty" : "is not empty");
			return size == 0;
		} catch (SQLiteException e) {
			throw e;
		}
	}

	@Override
	public SavedItinerary get(String id) {
		// querySingle gives one matching row, or null when the id matches none.
		return new Select().from(SavedItinerary.class).where(SavedItinerary$Table.id.eq(id)).querySingle();
	}

	@Override
	public void add(SavedItinerary itinerary) {
		Logs.method(this, "savedItinerary: " + itinerary);
		itinerary.save();
	}

	@Override
	public SavedItinerary recognize(String computedRouteId) {
		// Matches the computedRoutedId column and also requires USER type, so RIDE rows with the
		// same route id are not recognized.
		return new Select().from(SavedItinerary.class).where(SavedItinerary$Table.computedRoutedId.eq(computedRouteId)).and(SavedItinerary$Table.type.eq(ItineraryType.USER)).querySingle();
	}

	@Override
	public List<SavedItinerary> getAllFavorites() {
		return new Select().from(SavedItinerary.class).where(SavedItinerary$Table.type.eq(ItineraryType.USER)).queryList();
	}

	@Override
	public void clearUserRelated() {
		// Deletes only USER rows; RIDE rows stay.
		new Delete().from(SavedItinerary.class).where(SavedItinerary$Table.type.eq(ItineraryType.USER)).execute();
	}

	@Override
	public void clearRideRelated() {
		new Delete().from(SavedItinerary.class).where(SavedItinerary$Table.type.eq(ItineraryType.RIDE)).execute();
	}

	@Override
	public void remove(String id) {
		// Deletes by id whatever the type; an unknown id deletes nothing.
		new Delete().from(SavedItinerary.class).where(SavedItinerary$Table.id.eq(id)).execute();
	}

}
