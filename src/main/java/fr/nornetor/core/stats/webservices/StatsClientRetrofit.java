/*
 * Asks the server for the signed-in user's trace statistics over a period and unit, and converts
 * the answer to a UserTraceStat for an optional callback. With no user it reports an UNAUTHORIZED
 * failure without sending any request; otherwise the user id goes into the path. Unlike the ride
 * clients, failures are never retried.
 */
package fr.nornetor.core.stats.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.UserTraceStat;
import fr.nornetor.core.stats.webservices.payloads.UserTraceStatPayload;
import fr.nornetor.injects.bus.AppBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Results go to the callback only.
 */
public class StatsClientRetrofit implements StatsClient {
    private Context context;
    private AppBus appBus;
    private StatsContract contract;
    private AccountManager accountManager;

    public StatsClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager) {
        this.context = context;
        this.appBus = appBus;
        this.contract = restAdapter.create(StatsContract.class);
        this.accountManager = accountManager;
    }

    @Override
    public void getTracesStats(final StatPeriod period, final StatUnit unit, final NornetorCallback<UserTraceStat> callback) {
        Logs.info(this, "period: " + period + ", unit: " + unit);

        // Statistics belong to a user: without one this fails with UNAUTHORIZED before any call.
        if (accountManager.getUser() == null) {
            // The callback may be null; then nothing is reported and no request is made.
            if (callback != null) {
                callback.onFailure(ClientFailure.failureType(ClientFailure.Type.UNAUTHORIZED));
            }
            return;
        }

        // getUser is read again here; the id fills the UserId path segment and the enums go as
        // query values.
        contract.getTracesStats(accountManager.getUser().getId(), period, unit, new CommonRetrofitCallback<>(context, new Callback<UserTraceStatPayload>() {
            @Override
            public void success(UserTraceStatPayload payload, Response response) {
                Logs.info(this, "payload: " + payload);
                if (callback != null) {
                    // The converted stat always has a non-null data list, even when the payload
                    // has none.
                    callback.onSuccess(payload.toUserTraceStat());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // Every failure, retryable or not, goes straight to the callback.
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
