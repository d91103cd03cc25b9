/*
 * Sends a user trace to the server. The trace becomes a payload, the payload is posted through a
 * Retrofit-generated contract, and the payload in the response is turned back into a trace for the
 * caller's callback. On error the Retrofit error is logged and wrapped into a ClientFailure before
 * it is handed to the same callback. The inner Retrofit callback is wrapped in a
 * CommonRetrofitCallback built with the stored context.
 */
package fr.nornetor.core.usertraces.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.usertraces.UserTrace;
import fr.nornetor.core.usertraces.webservices.payloads.UserTracePayload;
import fr.nornetor.injects.bus.AppBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserTraceClientRetrofit implements UserTraceClient
{

    protected Context context;
    protected AppBus bus;
    protected UserTraceContract client;
    protected RestAdapter restAdapter;
    private AccountManager accountManager;

    public UserTraceClientRetrofit(Context context, AppBus bus, RestAdapter restAdapter, AccountManager accountManager)
    {
        this.context = context;
        this.bus = bus;
        // The contract proxy is created once per client; a null restAdapter fails here with a
        // NullPointerException before any field after this is set.
        this.client = restAdapter.create(UserTraceContract.class);
        this.accountManager = accountManager;
        this.restAdapter = restAdapter;
    }

    @Override
    public void send(UserTrace userTrace, final NornetorCallback<UserTrace> callback)
    {
        Logs.method(this);
        UserTracePayload userTracePayload = UserTracePayload.fromUserTrace(userTrace);
        CommonRetrofitCallback<UserTracePayload> commonCallback = new CommonRetrofitCallback<UserTracePayload>(context, new Callback<UserTracePayload>()
        {
            @Override
            public void success(UserTracePayload userTracePayload, Response response)
            {
                handlePayload(userTracePayload, response);
            }

            public void handlePayload(UserTracePayload userTracePayload, Response response)
            {
                Logs.info(this, "payload: " + userTracePayload);
                UserTrace userTrace = userTracePayload.toUserTrace();
                // A null callback is allowed: the response is still converted and logged, but no
                // one is notified.
                if (callback != null)
                {
                    callback.onSuccess(userTrace);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Logs.error(this, error.getMessage());
                // The stored context is needed to build the app's own failure type from the
                // Retrofit error.
                ClientFailure clientFailure = ClientFailure.retrofit(context, error);
                if (callback != null)
                {
                    callback.onFailure(clientFailure);
                }
            }
        });
        // With a Callback argument, Retrofit 1 runs the request asynchronously, so send returns
        // before either success or failure is called.
        client.sendTrace(userTracePayload, commonCallback);
    }

}
