/*
 * Connects the app to the cyclability web service. The constructor builds a Retrofit proxy of
 * CyclabilityContract, and each of the four calls logs its input, sends an asynchronous request,
 * turns the returned payload into domain objects and hands back the result. Each outcome goes down
 * one channel only: the caller's NornetorCallback when one is given, or else an event posted on
 * the AppBus. Every call has its own success event and failed event. The two user-scoped calls
 * first read the user id from AccountManager. When no user is signed in, they fail locally with
 * BAD_REQUEST and send no request.
 */
package fr.nornetor.core.cyclability.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.cyclability.webservices.events.GetCyclabilityIntersectionsFailedEvent;
import fr.nornetor.core.cyclability.webservices.events.GetCyclabilityIntersectionsSuccessEvent;
import fr.nornetor.core.cyclability.webservices.events.GetCyclabilityStreetsFailedEvent;
import fr.nornetor.core.cyclability.webservices.events.GetCyclabilityStreetsSuccessEvent;
import fr.nornetor.core.cyclability.webservices.events.GetMyCyclabilityRatingsFailedEvent;
import fr.nornetor.core.cyclability.webservices.events.GetMyCyclabilityRatingsSuccessEvent;
import fr.nornetor.core.cyclability.webservices.events.RateCyclabilityFailedEvent;
import fr.nornetor.core.cyclability.webservices.events.RateCyclabilitySuccessEvent;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityIntersectionPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityRatingListPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityRatingPayload;
import fr.nornetor.core.cyclability.webservices.payloads.CyclabilityStreetPayload;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CyclabilityClientRetrofit implements CyclabilityClient
{
    /**
     * Proxy built once from the RestAdapter; every request in this class goes through it.
     */
    private CyclabilityContract contract;
    private AppBus appBus;
    /**
     * Passed to each CommonRetrofitCallback and to ClientFailure.retrofit when a RetrofitError is
     * turned into a failure.
     */
    private Context context;
    /**
     * Holds the signed-in user whose id scopes the rating calls. It is read at call time, so a
     * sign-in or sign-out between calls is picked up.
     */
    private AccountManager accountManager;

    public CyclabilityClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager)
    {
        this.context = context;
        this.appBus = appBus;
        // RestAdapter.create returns an implementation of the annotated interface, so the contract
        // is ready before any method below runs.
        this.contract = restAdapter.create(CyclabilityContract.class);
        this.accountManager = accountManager;
    }

    /**
     * Fetches intersections near the point. location must be non-null because its latitude and
     * longitude are read at once. callback may be null, and the result then travels over the bus
     * instead.
     */
    @Override
    public void getIntersections(final GeoPoint location, final NornetorCallback<List<CyclabilityIntersection>> callback)
    {
        Logs.info(this, "location: " + location);
        contract.getIntersections(location.getLatitude(), location.getLongitude(), new CommonRetrofitCallback<>(context, new Callback<CyclabilityIntersectionPayload>()
        {
            @Override
            public void success(CyclabilityIntersectionPayload payload, Response response)
            {
                // Inside the anonymous class, this is the Callback rather than the client, so
                // these log lines carry the callback's identity.
                Logs.info(this, "payload: " + payload);
                List<CyclabilityIntersection> intersections = payload.toCyclabilityIntersections();
                // A null callback switches delivery to the bus, so listeners on
                // GetCyclabilityIntersectionsSuccessEvent only hear calls made without a callback.
                if (callback != null) {
                    callback.onSuccess(intersections);
                } else {
                    appBus.post(new GetCyclabilityIntersectionsSuccessEvent(intersections));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Logs.error(this, error.getMessage());
                // The RetrofitError becomes a ClientFailure built with the context, so both
                // delivery channels carry the same failure object.
                ClientFailure clientFailure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(clientFailure);
                } else {
                    appBus.post(new GetCyclabilityIntersectionsFailedEvent(clientFailure));
                }
            }
        }));
    }

    /**
     * Same flow as getIntersections, applied to streets and their own pair of events.
     */
    @Override
    public void getStreets(final GeoPoint location, final NornetorCallback<List<CyclabilityStreet>> callback)
    {
        Logs.info(this, "location: " + location);
        contract.getStreets(location.getLatitude(), location.getLongitude(), new CommonRetrofitCallback<>(context, new Callback<CyclabilityStreetPayload>()
        {
            @Override
            public void success(CyclabilityStreetPayload payload, Response response)
            {
                Logs.info(this, "payload: " + payload);
                List<CyclabilityStreet> streets = payload.toCyclabilityStreets();
                if (callback != null) {
                    callback.onSuccess(streets);
                } else {
                    appBus.post(new GetCyclabilityStreetsSuccessEvent(streets));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Logs.error(this, error.getMessage());
                ClientFailure clientFailure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(clientFailure);
                } else {
                    appBus.post(new GetCyclabilityStreetsFailedEvent(clientFailure));
                }
            }
        }));
    }

    /**
     * Sends one rating for the signed-in user and returns the rating rebuilt from the server's
     * reply.
     */
    @Override
    public void createCyclabilityRating(final CyclabilityRating cyclabilityRating, final NornetorCallback<CyclabilityRating> callback)
    {
        Logs.info(this, "rating: " + cyclabilityRating);
        // The payload is built before the user check, so the conversion still runs when the call
        // then fails locally.
        CyclabilityRatingPayload payload = new CyclabilityRatingPayload(cyclabilityRating);
        // Without a signed-in user there is no id to send, so the call fails at once with
        // BAD_REQUEST and never reaches the network. The return keeps the request below from
        // running.
        if (accountManager.getUser() == null) {
            Logs.error(this, "User is null");
            ClientFailure clientFailure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
            if (callback != null) {
                callback.onFailure(clientFailure);
            } else {
                appBus.post(new RateCyclabilityFailedEvent(clientFailure));
            }
            return;
        }
        // getUser is read a second time here and must still be non-null, so the account must not
        // change between the check and this line.
        contract.createCyclabilityRating(accountManager.getUser().getId(), payload, new CommonRetrofitCallback<CyclabilityRatingPayload>(context, new Callback<CyclabilityRatingPayload>()
        {
            @Override
            public void success(CyclabilityRatingPayload payload, Response response)
            {
                // This payload is the server's response and shadows the request payload built
                // above.
                Logs.info(this, "payload: " + payload);
                CyclabilityRating rating = payload.toCyclabilityRating();
                if (callback != null) {
                    callback.onSuccess(rating);
                } else {
                    appBus.post(new RateCyclabilitySuccessEvent(rating));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Logs.error(this, error.getMessage());
                ClientFailure clientFailure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(clientFailure);
                } else {
                    // The local user check and a network failure post the same
                    // RateCyclabilityFailedEvent, so bus listeners can't tell the two apart by
                    // event type.
                    appBus.post(new RateCyclabilityFailedEvent(clientFailure));
                }

            }
        }));
    }

    /**
     * Loads all ratings of the signed-in user. It uses the same no-user guard as
     * createCyclabilityRating but posts its own failed event.
     */
    @Override
    public void getUserCyclabilityRating(final NornetorCallback<List<CyclabilityRating>> callback)
    {
        Logs.method(this);

        if(accountManager.getUser() == null) {
            Logs.error(this, "User is null");
            ClientFailure clientFailure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
            if (callback != null) {
                callback.onFailure(clientFailure);
            } else {
                appBus.post(new GetMyCyclabilityRatingsFailedEvent(clientFailure));
            }
            return;
        }

        contract.getCyclability(accountManager.getUser().getId(), new CommonRetrofitCallback<CyclabilityRatingListPayload>(context, new Callback<CyclabilityRatingListPayload>()
        {
            @Override
            public void success(CyclabilityRatingListPayload payload, Response response)
            {
                Logs.info(this, "payload: " + payload);
                List<CyclabilityRating> ratings = payload.toCyclabilityRatings();
                if (callback != null) {
                    callback.onSuccess(ratings);
                } else {
                    appBus.post(new GetMyCyclabilityRatingsSuccessEvent(ratings));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Logs.error(this, error.getMessage());
                ClientFailure clientFailure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(clientFailure);
                } else {
                    appBus.post(new GetMyCyclabilityRatingsFailedEvent(clientFailure));
                }
            }
        }));
    }
}
