/*
 * Registers through a Retrofit contract, then signs in with the same e-mail and password through
 * the authentication client. The returned UserPayload is only logged. The caller's callback is
 * handed on to the login, so a successful registration reports whatever the login reports. Only a
 * failed registration is reported from here.
 */
package fr.nornetor.core.account.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.account.webservices.payloads.CredentialsPayload;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.webservices.payloads.UserPayload;
import fr.nornetor.core.user.User;
import fr.nornetor.injects.bus.AppBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Creates the account, then signs into it through the authentication client, so the callback
 * gets a connected user. Registrations are never retried.
 */
public class RegistrationClientRetrofit implements RegistrationClient {
    private Context context;
    private AppBus appBus;
    private RegistrationContract contract;
    private AccountManager accountManager;
    private AuthenticationClient authenticationClient;

    public RegistrationClientRetrofit(Context context, AppBus appBus, RestAdapter restAdapter, AccountManager accountManager,
                                      AuthenticationClient authenticationClient) {
        this.context = context;
        this.appBus = appBus;
        this.contract = restAdapter.create(RegistrationContract.class);
        this.accountManager = accountManager;
        this.authenticationClient = authenticationClient;
    }

    @Override
    public void registerWithNornetor(final String email, final String password, final NornetorCallback<User> callback) {
        Logs.info(this, "email: " + email);
        contract.register(new CredentialsPayload(email, password), new CommonRetrofitCallback<>(context, new Callback<UserPayload>() {
            @Override
            public void success(UserPayload payload, Response response) {
                Logs.info(this, "payload: " + payload);
                // If the login fails, the callback receives a failure even though the account was
                // created on the server.
                authenticationClient.loginWithNornetor(email, password, callback);
            }

            @Override
            public void failure(RetrofitError error) {
                Logs.error(this, error.getMessage());
                // A null callback is allowed, and then a registration failure is only logged.
                if (callback != null) {
                    callback.onFailure(ClientFailure.retrofit(context, error));
                }
            }
        }));
    }
}
