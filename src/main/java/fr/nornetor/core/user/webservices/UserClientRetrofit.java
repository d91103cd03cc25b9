/*
 * Fetches the signed-in user's profile over Retrofit and stores it in the account manager. The
 * constructor builds the Retrofit contract from the rest adapter, and getUser sends the request
 * through a CommonRetrofitCallback that wraps the inner callback along with the context. On
 * success the payload becomes a User, the account manager is connected again with it, and then the
 * callback receives the user. On failure the Retrofit error becomes a ClientFailure for the
 * callback. A null callback is allowed on both paths, and the account still updates on success.
 */
package fr.nornetor.core.user.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;
import fr.nornetor.core.user.webservices.payloads.UserPayload;
import fr.nornetor.injects.bus.AppBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Results go to the callback only.
 */
public class UserClientRetrofit implements UserClient {
    private Context context;
    private AppBus appBus;
    private UserContract contract;
    private AccountManager accountManager;

    public UserClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager) {
        this.context = context;
        this.appBus = appBus;
        // The contract is created once here, so each getUser call reuses the same Retrofit proxy.
        this.contract = restAdapter.create(UserContract.class);
        this.accountManager = accountManager;
    }

    @Override
    public void getUser(final NornetorCallback<User> callback) {
        Logs.method(this);
        contract.getUser(new CommonRetrofitCallback<>(context, new Callback<UserPayload>() {
            @Override
            public void success(UserPayload payload, Response response) {
                Logs.info(this, "payload: " + payload);
                User user = payload.toUser();
                // The token stays the same; only the user it belongs to is refreshed.
                accountManager.connect(user, accountManager.getAuthorizationToken());
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                ClientFailure failure = ClientFailure.retrofit(context, error);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }
        }));
    }
}
