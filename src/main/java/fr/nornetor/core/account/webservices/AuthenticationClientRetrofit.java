/*
 * Sends the credentials through a Retrofit contract created from the given RestAdapter. On
 * success, the user in the response payload is converted to a User and stored with the token in
 * the account manager, and only then is the callback told. On failure, the RetrofitError becomes a
 * ClientFailure for the callback and the account manager is left unchanged. The callback may be
 * null; a success is still stored.
 */
package fr.nornetor.core.account.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.account.webservices.payloads.AuthenticationPayload;
import fr.nornetor.core.account.webservices.payloads.CredentialsPayload;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;
import fr.nornetor.injects.bus.AppBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A successful sign-in connects the account manager with the user and token before the callback
 * is told. Sign-ins are never retried.
 */
public class AuthenticationClientRetrofit implements AuthenticationClient {
    private Context context;
    private AppBus appBus;
    private AuthenticationContract contract;
    private AccountManager accountManager;

    public AuthenticationClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager) {
        this.context = context;
        this.appBus = appBus;
        // The Retrofit proxy is built once per client and reused for every login call.
        this.contract = restAdapter.create(AuthenticationContract.class);
        this.accountManager = accountManager;
    }

    @Override
    public void loginWithNornetor(String email, String password, final NornetorCallback<User> callback) {
        Logs.info(this, "email: " + email);
        contract.login(new CredentialsPayload(email, password), new CommonRetrofitCallback<>(context, new Callback<AuthenticationPayload>() {
            @Override
            public void success(AuthenticationPayload payload, Response response) {
                Logs.info(this, "payload: " + payload);
                // A response with no user payload throws a NullPointerException here, before
                // anything is stored.
                User user = payload.user.toUser();
                // Connecting comes first, so code run by onSuccess already sees a signed-in
                // account manager.
                accountManager.connect(user, payload.token);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                if (callback != null) {
                    // ClientFailure.retrofit takes the context along with the error to build what
                    // the caller receives.
                    callback.onFailure(ClientFailure.retrofit(context, error));
                }
            }
        }));
    }
}
