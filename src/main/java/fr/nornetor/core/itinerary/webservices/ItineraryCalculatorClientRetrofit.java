/*
 * Implements the itinerary calls over a Retrofit-generated contract. Each method checks its input
 * first and reports a BAD_REQUEST failure, without any network call, when it is missing. Results
 * and failures go to the given callback when one is passed; with a null callback they are posted
 * as success or failure events on the app bus instead. Server responses pass through
 * CommonRetrofitCallback and are converted from payloads into domain objects before delivery.
 */
package fr.nornetor.core.itinerary.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryFeedback;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.webservices.events.GetItineraryDetailsFailedEvent;
import fr.nornetor.core.itinerary.webservices.events.GetItineraryDetailsSuccessEvent;
import fr.nornetor.core.itinerary.webservices.events.ItineraryCalculateFailedEvent;
import fr.nornetor.core.itinerary.webservices.events.ItineraryCalculateSuccessEvent;
import fr.nornetor.core.itinerary.webservices.events.SendItineraryFeedbackFailedEvent;
import fr.nornetor.core.itinerary.webservices.events.SendItineraryFeedbackSuccessEvent;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryFeedbackPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryListPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryRequestPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItineraryCalculatorClientRetrofit implements ItineraryCalculatorClient {

	/*
	 * Fields
	 */
	private Context context;
	private AppBus bus;
	private ItineraryCalculatorContract contract;
	private AccountManager accountManager;

	/*
	 * Init
	 */
	public ItineraryCalculatorClientRetrofit(Context context, AppBus bus, RestAdapter restAdapter, AccountManager accountManager) {
		this.context = context;
		this.bus = bus;
		this.accountManager = accountManager;
		// Retrofit builds the HTTP implementation of ItineraryCalculatorContract from the adapter
		// once, here.
		this.contract = restAdapter.create(ItineraryCalculatorContract.class);
	}

	/*
	 * Methods 
	 */
	@Override
	public void calculateItinerary(ItineraryRequest itineraryRequest, final NornetorCallback<List<Itinerary>> callback) {
		Logs.info(this, "itinerary_json: " + itineraryRequest);
		// Null request: fail at once with BAD_REQUEST, to the callback or, without one, as an
		// event on the bus.
		if (itineraryRequest == null) {
			Logs.error(this, "itinerary_json is null");
			ClientFailure failure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
			if (callback != null) {
				callback.onFailure(failure);
			} else {
				bus.post(new ItineraryCalculateFailedEvent(failure));
			}
			return;
		}
		// For a connected user, missing bike settings are filled from the user's saved parameters,
		// changing the caller's request object. A field counts as missing when null, or for
		// averageSpeed when 0; example: averageSpeed 0 with a saved speed of 15 sends 15, while a
		// caller's 20 is kept.
		if (accountManager.isUserConnected()) {
			if (itineraryRequest.bikeDetails.profile == null) {
				itineraryRequest.bikeDetails.profile = accountManager.getUser().getParameters().getProfile();
			}
			if (itineraryRequest.bikeDetails.bikeType == null) {
				itineraryRequest.bikeDetails.bikeType = accountManager.getUser().getParameters().getBikeType();
			}
			if (itineraryRequest.bikeDetails.averageSpeed == 0) {
				itineraryRequest.bikeDetails.averageSpeed = accountManager.getUser().getParameters().getAverageSpeed();
			}
		}
		// Built after the defaults so the filled bike details are included.
		ItineraryRequestPayload itineraryRequestPayload = ItineraryRequestPayload.fromItineraryRequest(context, itineraryRequest);
		Logs.info(this, "payload: " + itineraryRequestPayload);
		// The four boolean flags go as query parameters and the payload as the request body.
		this.contract.calculateItinerary(itineraryRequest.geometry, itineraryRequest.instructions, itineraryRequest.elevations, itineraryRequest.singleResult, itineraryRequestPayload,
				new CommonRetrofitCallback<ItineraryListPayload>(context, new Callback<ItineraryListPayload>() {

					@Override
					public void success(ItineraryListPayload payload, Response response) {
						Logs.info(this, "payload: " + payload);
						List<Itinerary> itineraries = payload.toItineraries(context);
						for (Itinerary itinerary : itineraries) {
							if (itinerary.waypoints != null) {
								for (int i = 0; i < itinerary.waypoints.size(); i++) {
								}
							}
						}
						// The callback wins; the bus event is posted only when no callback was
						// given, never both.
						if (callback != null) {
							callback.onSuccess(itineraries);
						} else {
							bus.post(new ItineraryCalculateSuccessEvent(itineraries));
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Logs.error(this, error.getMessage());
						// ClientFailure.retrofit converts the Retrofit error into the app's
						// failure type for the callback or event.
						ClientFailure failure = ClientFailure.retrofit(context, error);
						if (callback != null) {
							callback.onFailure(failure);
						} else {
							bus.post(new ItineraryCalculateFailedEvent(failure));
						}
					}
				}));

	}

	@Override
	public void getItineraryDetails(String computedRouteId, final NornetorCallback<Itinerary> callback) {
		Logs.info(this, "computedRouteId: " + computedRouteId);
		// Guava's isNullOrEmpty rejects both null and empty ids before any request is made.
		if (Strings.isNullOrEmpty(computedRouteId)) {
			Logs.error(this, "itinerary_json ID is null or empty");
			ClientFailure failure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
			if (callback != null) {
				callback.onFailure(failure);
			} else {
				bus.post(new GetItineraryDetailsFailedEvent(failure));
			}
			return;
		}
		// The id fills the {computedRouteId} path segment of the GET.
		this.contract.getItineraryDetails(computedRouteId, new CommonRetrofitCallback<ItineraryPayload>(context, new Callback<ItineraryPayload>() {

			@Override
			public void success(ItineraryPayload payload, Response response) {
				Logs.info(this, "payload: " + payload);
				Itinerary itinerary = payload.toItinerary(context);
				if (callback != null) {
					callback.onSuccess(itinerary);
				} else {
					bus.post(new GetItineraryDetailsSuccessEvent(itinerary));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Logs.error(this, error.getMessage());
				ClientFailure failure = ClientFailure.retrofit(context, error);
				if (callback != null) {
					callback.onFailure(failure);
				} else {
					bus.post(new GetItineraryDetailsFailedEvent(failure));
				}
			}
		}));
	}

	@Override
	public void sendItineraryFeedback(Itinerary itinerary, String description, String email, final NornetorCallback<ItineraryFeedback> callback) {
		// The log checks for null itself because the null check comes after it.
		Logs.info(this, "computedRouteId:" + (itinerary != null ? itinerary.computedRouteId : null) + ", description:" + description);
		if (itinerary == null) {
			Logs.error(this, "itinerary_json is null");
			ClientFailure failure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
			if (callback != null) {
				callback.onFailure(failure);
			} else {
				bus.post(new SendItineraryFeedbackFailedEvent(failure));
			}
			return;
		}
		// Only the route id, description and email are sent; description and email are not checked
		// and may be null.
		ItineraryFeedbackPayload payload = new ItineraryFeedbackPayload();
		payload.computed_route_id = itinerary.computedRouteId;
		payload.description = description;
		payload.email = email;
		this.contract.sendItineraryFeedback(payload, new CommonRetrofitCallback<ItineraryFeedbackPayload>(context, new Callback<ItineraryFeedbackPayload>() {

			@Override
			public void success(ItineraryFeedbackPayload payload, Response response) {
				Logs.info(this, "payload: " + payload);
				// The response, of the same payload type as the request, is converted into an
				// ItineraryFeedback.
				ItineraryFeedback itineraryFeedback = payload.toItineraryFeedback();
				if (callback != null) {
					callback.onSuccess(itineraryFeedback);
				} else {
					bus.post(new SendItineraryFeedbackSuccessEvent(itineraryFeedback));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Logs.error(this, error.getMessage());
				ClientFailure failure = ClientFailure.retrofit(context, error);
				if (callback != null) {
					callback.onFailure(failure);
				} else {
					bus.post(new SendItineraryFeedbackFailedEvent(failure));
				}
			}
		}));

	}

}
