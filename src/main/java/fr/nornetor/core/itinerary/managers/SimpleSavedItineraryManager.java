/*
 * Decides whether saved itineraries need refreshing and, if so, requests the ride-related and
 * user-related ones from the server, calling the listener once all requests have ended. load
 * checks the feature, staleness and connectivity, then either calls loadFromServer or finishes at
 * once. loadFromServer launches up to two asynchronous requests that share one AtomicInteger
 * counter, and finishFetch sets the ready flag and notifies the listener when that counter reaches
 * zero. The ready flag is a boolean preference cleared at the start of each load.
 */
package fr.nornetor.core.itinerary.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.Ride$Table;
import fr.nornetor.core.utils.Internet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

public class SimpleSavedItineraryManager implements SavedItineraryManager {

	/*
	 * Static with context
	 */
	private static SimpleSavedItineraryManager instance;

	/**
	 * Builds the shared instance on the first call; later calls return it and ignore their
	 * arguments.
	 */
	public static SimpleSavedItineraryManager getInstance(Context context, SavedItineraryClient savedItineraryClient, SavedItineraryRepository savedItineraryRepository,
			AccountManager accountManager) {
		if (instance == null) {
			instance = new SimpleSavedItineraryManager(context, savedItineraryClient, savedItineraryRepository, accountManager);
		}
		return instance;
	}

	/*
	 * Fields
	 */
	protected Context context;
	protected AccountManager accountManager;
	protected SavedItineraryRepository savedItineraryRepository;
	protected SavedItineraryClient savedItineraryClient;

	/*
	 * Init
	 */
	public SimpleSavedItineraryManager(Context context, SavedItineraryClient savedItineraryClient, SavedItineraryRepository savedItineraryRepository,
			AccountManager accountManager) {
		this.context = context;
		this.savedItineraryRepository = savedItineraryRepository;
		this.savedItineraryClient = savedItineraryClient;
		this.accountManager = accountManager;
	}

	/*
	 * Methods
	 */
	@Override
	public boolean isAvailable() {
		return AppFeature.GEOAGGLO.isAvailable(context);
	}

	@Override
	public boolean isDirty() {
		if (!isAvailable()) {
			return false;
		}

		// An empty local store always counts as dirty, even offline.
		if (savedItineraryRepository.isEmpty()) {
			return true;
		}

		// Offline with data already stored counts as clean, whatever its age.
		if (!Internet.isAvailable(context) && !savedItineraryRepository.isEmpty()) {
			return false;
		}
		long timeInMillis = Prefs.getLong(context, "geoagglo_date_last_refresh");
		DateTime lastRefresh = new DateTime(timeInMillis);
		DateTime now = new DateTime();
		// Dirty once three months have passed since the last refresh. Example: a refresh five
		// months ago puts diff two months in the past, so isBefore(now) is true; a refresh one
		// month ago puts it two months ahead, so false.
		DateTime diff = lastRefresh.plusMonths(3);
		return diff.isBefore(now);
	}

	@Override
	public void firstLaunch(SavedItineraryManagerListener listener) {
		load(listener);
	}

	@Override
	public void load(SavedItineraryManagerListener listener) {
		// Cleared first, so the preference reads not-ready until the listener is called.
		setAsNotReady();

		// Otherwise the load finishes at once and the listener is called before load returns.
		if (isAvailable() && isDirty() && Internet.isAvailable(context)) {
			loadFromServer(listener);
		} else {
			setAsReady();
			listener.onSavedItineraryLoaded();
		}
	}

	public void loadFromServer(final SavedItineraryManagerListener listener) {
		Logs.method(this);
		setAsNotReady();

		if (!Internet.isAvailable(context)) {
			setAsReady();
			listener.onSavedItineraryLoaded();
			return;
		}

		// Starts at 1 for this method's own share, and each launched request adds 1; the last line
		// releases that 1, so the count cannot reach zero while requests are still being launched.
		// Example: both requests sent gives 3, and two callbacks plus the final call bring it to 0
		// exactly once.
		final AtomicInteger pending = new AtomicInteger(1);

		if (AppFeature.RIDES.isAvailable(context)) {

			List<String> payload = new ArrayList<String>();
			// Collects each distinct route_atob and route_btoa value of all stored rides, in
			// first-seen order.
			List<Ride> rides = new Select(Ride$Table.route_atob, Ride$Table.route_btoa).from(Ride.class).queryList();

			for (Ride ride : rides) {
				if (!payload.contains(ride.route_atob)) {
					payload.add(ride.route_atob);
				}
				if (!payload.contains(ride.route_btoa)) {
					payload.add(ride.route_btoa);
				}
			}

			if (payload.size() != 0) {
				pending.incrementAndGet();
				savedItineraryClient.loadRideRelated(payload, new NornetorCallback<List<SavedItinerary>>() {

					@Override
					public void onSuccess(List<SavedItinerary> data) {
						handlePayload(data);
					}

					@Override
					public void onFailure(ClientFailure failure) {
						// A failed fetch still counts as done so waiting screens can go on.
						finishFetch(pending, listener);
					}

					public void handlePayload(List<SavedItinerary> payload) {
						Logs.debug(this, "payload:" + payload.size());

						finishFetch(pending, listener);
					}
				});
			} else {
				Logs.info(this, "No need to retrieve savedItineraries");
			}
		}

		if (accountManager.isUserConnected()) {
			pending.incrementAndGet();
			savedItineraryClient.loadUserRelated(new NornetorCallback<List<SavedItinerary>>() {
				@Override
				public void onSuccess(List<SavedItinerary> data) {
					handlePayload(data);
				}

				@Override
				public void onFailure(ClientFailure failure) {
					finishFetch(pending, listener);
				}

				public void handlePayload(List<SavedItinerary> payload) {
					Logs.debug(this, "payload:" + payload.size());

					finishFetch(pending, listener);
				}
			});
		}

		// With no request launched, this call alone reaches zero and completes the load.
		finishFetch(pending, listener);
	}

	/*
	 * Helpers
	 */
	@Override
	public void setAsReady() {
		Prefs.editBoolean(context, "prefs_saved_itinerary_base_data_loaded", true);
	}

	public void setAsNotReady() {
		Prefs.editBoolean(context, "prefs_saved_itinerary_base_data_loaded", false);
	}

	private void finishFetch(AtomicInteger pending, SavedItineraryManagerListener listener) {
		// The atomic decrement means only the call that reaches zero sets ready and notifies, once
		// per run.
		if (pending.decrementAndGet() == 0) {
			setAsReady();
			listener.onSavedItineraryLoaded();
		}
	}
}
