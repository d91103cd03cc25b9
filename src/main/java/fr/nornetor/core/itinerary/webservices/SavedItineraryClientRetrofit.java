/*
 * Sends saved-itinerary operations to the backend through the Retrofit-generated
 * SavedItineraryContract and copies each successful result into SavedItineraryRepository. Saving
 * first fills in missing addresses for coordinate-only waypoints by reverse geocoding. A semaphore
 * counts the lookups still outstanding, and the request is built only once they are done. Each
 * response body is read as raw bytes and parsed into SavedItinerary objects. The result goes to
 * the supplied callback or, when that callback is null, is posted as an event on the AppBus;
 * remove is the exception and posts nothing. Failures are wrapped with ClientFailure.retrofit and
 * routed the same way.
 */
package fr.nornetor.core.itinerary.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.events.GetSavedItinerariesFailedEvent;
import fr.nornetor.core.itinerary.webservices.events.GetSavedItinerariesSuccessEvent;
import fr.nornetor.core.itinerary.webservices.events.GetSavedItineraryFailedEvent;
import fr.nornetor.core.itinerary.webservices.events.GetSavedItinerarySuccessEvent;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryWaypointListPayload;
import fr.nornetor.core.itinerary.webservices.payloads.ItineraryWaypointPayload;
import fr.nornetor.core.itinerary.webservices.payloads.SaveItineraryRequestPayload;
import fr.nornetor.core.utils.SavedItineraries;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;
import java.util.concurrent.Semaphore;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SavedItineraryClientRetrofit implements SavedItineraryClient {

    protected RestAdapter restAdapter;
    protected Context context;
    protected ReverseGeocodingClient reverseGeocodingClient;
    /**
     * Implementation created once in the constructor from restAdapter; every request in this class
     * goes through it.
     */
    protected SavedItineraryContract client;
    protected SavedItineraryRepository savedItineraryRepository;
    /**
     * Receives the success and failure events whenever a save or load caller passes a null
     * callback.
     */
    protected AppBus bus;

    public SavedItineraryClientRetrofit(Context context,
                                        AppBus bus,
                                        RestAdapter restAdapter,
                                        SavedItineraryRepository savedItineraryRepository,
                                        ReverseGeocodingClient reverseGeocodingClient) {
        this.context = context;
        this.bus = bus;
        this.client = restAdapter.create(SavedItineraryContract.class);
        this.restAdapter = restAdapter;
        this.reverseGeocodingClient = reverseGeocodingClient;
        this.savedItineraryRepository = savedItineraryRepository;
    }

    /**
     * Resolves the waypoint addresses and then saves. A waypoint needs a lookup only when
     * isBasicAddress() is true and hasAddress() is false. For each such waypoint a permit is taken
     * before its asynchronous lookup starts and returned when the lookup ends, whether it succeeds
     * or fails. If no waypoint needs a lookup, which includes an empty list, the request is sent
     * at once on the calling thread.
     */
    @Override
    public void save(final String computedRouteId, final String description, final List<GeoAddress> geoAddresses, final NornetorCallback<SavedItinerary> callback) {
        Logs.method(this, "computedRouteId: " + computedRouteId);
        Logs.debug(this, "" + geoAddresses);

        // Starts with one permit per waypoint, and the join compares against this same size.
        // Example: with 3 waypoints of which 2 need geocoding, 1 permit is left while both lookups
        // are pending. The first release brings it to 2, which is not 3, so nothing happens. The
        // second release brings it to 3, which triggers the save.
        final Semaphore mutex = new Semaphore(geoAddresses.size(), true);
        boolean needGeocoding = false;
        for(final GeoAddress geoAddress : geoAddresses) {
            Logs.debug(this, geoAddress + " - isBasicAddress:" + geoAddress.isBasicAddress()  + " - hasAddress" + geoAddress.hasAddress());
            if(geoAddress.isBasicAddress() && !geoAddress.hasAddress()) {
                try {
                    // This never blocks: there are at most size() acquisitions against size()
                    // permits, so a permit is always available.
                    mutex.acquire();
                    needGeocoding = true;
                    Logs.debug(this, "need for geocoding");
                    reverseGeocodingClient.reverseGeocode(geoAddress.getLatitude(),
                            geoAddress.getLongitude(),
                            new NornetorCallback<GeoAddress>() {
                                @Override
                                public void onSuccess(GeoAddress payload) {
                                    onGeocoded(payload);
                                }

                                public void onGeocoded(GeoAddress newAddress) {
                                    // A null result leaves the waypoint without an address, but
                                    // the save still goes ahead.
                                    if(newAddress != null) {
                                        // Writes into the same GeoAddress object the list holds,
                                        // so saveWithRealAddresses later reads the resolved
                                        // address from it.
                                        geoAddress.setAddress(newAddress.address);
                                    }
                                    // The permit is released before the join so that the lookup
                                    // finishing last sees the full permit count.
                                    mutex.release();
                                    joinGeocodings(mutex, computedRouteId, description, geoAddresses, callback);
                                }

                                @Override
                                public void onFailure(ClientFailure failure) {
                                    // A failed lookup still returns its permit, so one failure
                                    // does not hold back the save.
                                    mutex.release();
                                    joinGeocodings(mutex, computedRouteId, description, geoAddresses, callback);
                                }
                            });



                } catch (InterruptedException e) {
                    e.printStackTrace();
                    joinGeocodings(mutex, computedRouteId, description, geoAddresses, callback);
                }
            }
        }
        // If no geocoding needed, then just :
        if(!needGeocoding) {
            Logs.debug(this, "No need for geocoding");
            saveWithRealAddresses(computedRouteId, description, geoAddresses, callback);
        }


    }

    /**
     * Runs after each lookup finishes. Only a call that finds every permit returned sends the
     * save; the other calls just log.
     */
    public void joinGeocodings(Semaphore mutex, String computedRouteId, String description, List<GeoAddress> geoAddresses, NornetorCallback<SavedItinerary> callback) {
        // All permits are back once every pending reverse geocoding has finished
        if(mutex.availablePermits() == geoAddresses.size()) {
            Logs.debug(this, "Join DONE");
            saveWithRealAddresses(computedRouteId, description, geoAddresses, callback);
        } else {
            Logs.debug(this, "Join STILL WAITING");
        }
    }

    /**
     * Builds the request body. computedRouteId and description pass through unchanged, and each
     * GeoAddress becomes a waypoint payload in list order.
     */
    public void saveWithRealAddresses(String computedRouteId, final String description, List<GeoAddress> geoAddresses, final NornetorCallback<SavedItinerary> callback) {
        SaveItineraryRequestPayload payload = new SaveItineraryRequestPayload();
        payload.computedRouteId = computedRouteId;
        payload.description = description;
        payload.waypoints = new ItineraryWaypointListPayload();
        for (GeoAddress geoAddress : geoAddresses) {
            ItineraryWaypointPayload addressPayload = ItineraryWaypointPayload.fromGeoAddress(context, geoAddress);
            // The title set by fromGeoAddress is replaced by the resolved address when one exists.
            // Otherwise it is set to null, so a waypoint with no address is sent without a title.
            if(!Strings.isNullOrEmpty(geoAddress.address)) {
                addressPayload.title = geoAddress.address;
            } else {
                addressPayload.title=null;
            }
            payload.waypoints.add(addressPayload);
        }

        client.saveItinerary(payload, new CommonRetrofitCallback<>(context, new Callback<Response>() {
            @Override
            public void success(Response payload, Response response) {
                handleSuccess(payload, response);
            }

            public void handleSuccess(Response payload, Response response) {
                Logs.method(this);

                String payloadStr = "";

                // The body is decoded only when it is a TypedByteArray; any other body type leaves
                // payloadStr empty. new String uses the platform default charset.
                if (response.getBody() instanceof TypedByteArray) {
                    TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                    payloadStr = new String(typedByteArray.getBytes());
                }


                // The raw JSON is stored alongside the parsed itinerary and the description that
                // was passed to save.
                SavedItinerary savedItinerary = SavedItinerary.fromItinerary(ItineraryPayload.fromString(context, payloadStr), description, payloadStr);

                // The itinerary is added to the repository before anyone is notified, so a
                // listener reading the repository already finds it.
                savedItineraryRepository.add(savedItinerary);

                // A non-null callback replaces the bus event; the two are never both delivered.
                if(callback != null) {
                    callback.onSuccess(savedItinerary);
                } else {
                    bus.post(new GetSavedItinerarySuccessEvent(savedItinerary));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());

                ClientFailure failure = ClientFailure.retrofit(context, error);

                if(callback != null) {
                    callback.onFailure(failure );
                } else {
                    bus.post(new GetSavedItineraryFailedEvent(failure));
                }
            }
        }));
    }


    /**
     * Fetches the current user's saved itineraries; the request takes no parameters.
     */
    @Override
    public void loadUserRelated(final NornetorCallback<List<SavedItinerary>> callback) {
        client.getUserSavedItineraries(new CommonRetrofitCallback<>(context, new Callback<Response>() {
            @Override
            public void success(Response payload, Response response) {
                handleSuccess(payload, response);
            }

            public void handleSuccess(Response payload, Response response) {
                Logs.method(this, "payload: "  + (payload == null ? "null" : payload));

                String payloadStr = "";

                if (response.getBody() instanceof TypedByteArray) {
                    TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                    payloadStr = new String(typedByteArray.getBytes());
                }


                // Clearing happens only after a successful response, so a failed request leaves
                // the previously cached entries in place.
                savedItineraryRepository.clearUserRelated();

                // fromJson is given a null context here.
                List<SavedItinerary> savedItineraries = SavedItineraries.fromJson(null, payloadStr);

                for (SavedItinerary savedItinerary : savedItineraries) {
                    savedItineraryRepository.add(savedItinerary);
                }

                if(callback != null) {
                    callback.onSuccess(savedItineraries);
                } else {
                    bus.post(new GetSavedItinerariesSuccessEvent(savedItineraries));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());

                ClientFailure failure = ClientFailure.retrofit(context, error);

                if(callback != null) {
                    callback.onFailure(failure);
                } else {
                    bus.post(new GetSavedItinerariesFailedEvent(failure));
                }
            }
        }));
    }

    /**
     * Follows the same flow as loadUserRelated, but for the given computed route ids. The cache is
     * cleared with clearRideRelated instead, and the same success and failure event types are
     * posted.
     */
    @Override
    public void loadRideRelated(List<String> computedRouteIds, final NornetorCallback<List<SavedItinerary>> callback) {
        Logs.method(this, "computedRouteId: " + computedRouteIds);
        client.getSavedItineraries(computedRouteIds, new CommonRetrofitCallback<>(context, new Callback<Response>() {
            @Override
            public void success(Response payload, Response response) {
                handleSuccess(payload, response);
            }

            public void handleSuccess(Response payload, Response response) {
                Logs.method(this, "payload: " + (payload == null ? "null" : payload));

                String payloadStr = "";

                if (response.getBody() instanceof TypedByteArray) {
                    TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                    payloadStr = new String(typedByteArray.getBytes());
                }


                savedItineraryRepository.clearRideRelated();

                List<SavedItinerary> savedItineraries = SavedItineraries.fromJson(null, payloadStr);

                for (SavedItinerary savedItinerary : savedItineraries) {
                    savedItineraryRepository.add(savedItinerary);
                }

                if(callback != null) {
                    callback.onSuccess(savedItineraries);
                } else {
                    bus.post(new GetSavedItinerariesSuccessEvent(savedItineraries));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());

                ClientFailure failure = ClientFailure.retrofit(context, error);

                if(callback != null) {
                    callback.onFailure(failure);
                } else {
                    bus.post(new GetSavedItinerariesFailedEvent(failure));
                }
            }
        }));
    }

    /**
     * Deletes by itinerary.id. On success it removes that id from the repository and hands the
     * same itinerary object back to the callback. With a null callback no event is posted on
     * either outcome.
     */
    @Override
    public void remove(final SavedItinerary itinerary, final NornetorCallback<SavedItinerary> callback) {
        client.removeSavedItinerary(itinerary.id, new CommonRetrofitCallback<>(context, new Callback<Response>() {
            @Override
            public void success(Response payload, Response response) {
                handleSuccess(payload, response);
            }

            public void handleSuccess(Response payload, Response response) {
                Logs.method(this);

                savedItineraryRepository.remove(itinerary.id);

                if(callback != null) {
                    callback.onSuccess(itinerary);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);

                if(callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
