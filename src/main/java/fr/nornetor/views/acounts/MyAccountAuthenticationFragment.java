/*
 * Runs the sign-in flow. init logs the screen view once the views are bound. signIn checks
 * connectivity, hides the keyboard, shows the waiter and hands the credentials to the
 * authentication client, which answers through the shared callback field. That callback closes the
 * waiter, then either posts the event opening the account screen or shows an error alert. signUp
 * passes the e-mail and password, untouched, to the registration screen through the event bus.
 */
package fr.nornetor.views.acounts;

import android.widget.EditText;

import fr.nornetor.R;
import fr.nornetor.core.account.webservices.AuthenticationClient;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;

import javax.inject.Inject;

/**
 * Sign-in screen: e-mail and password through the authentication client. A successful sign-in
 * replaces it with the account screen; the sign-up button opens the registration with what was typed.
 */
public class MyAccountAuthenticationFragment extends BaseFragment implements Titlable {

    @Inject
    protected AuthenticationClient authenticationClient;

    @Inject
    protected Analytics analytics;

    /**
     * Bound to the layout's fields once the view exists and reset to null when it is destroyed, so
     * they can be read only while the view is alive.
     */
    protected EditText edtEmail;
    protected EditText edtPassword;

    @Override
    public String getTitle() {
        return this.getString(R.string.account_menu_unknown);
    }

    public void init() {
        analytics.view("Authentication");
    }

    public void signIn() {
        // Without a connection no request is sent; the user only gets the dialog asking for
        // internet access.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
            return;
        }
        hideKeyboard();
        showWaiter();
        authenticationClient.loginWithNornetor(edtEmail.getText().toString().replace(" ", ""),
                edtPassword.getText().toString(), callback);
    }

    public void signUp() {
        bus.post(new ShowRootPlusFragmentEvent(MyAccountRegistrationNornetorFragment_.builder()
                .email(edtEmail.getText().toString())
                .password(edtPassword.getText().toString())
                .build()));
    }

    /**
     * A field rather than a local, so every sign-in attempt reports to the same handler.
     */
    NornetorCallback<User> callback = new NornetorCallback<User>() {
        @Override
        public void onSuccess(User user) {
            // The waiter is closed before the screen change, in both branches.
            hideWaiter();
            bus.post(new ShowRootPlusFragmentEvent(MyAccountFragment_.builder().build()));
        }

        @Override
        public void onFailure(ClientFailure failure) {
            hideWaiter();
            // Wrong e-mail or password: the server refuses the credentials.
            if (failure.getType() == ClientFailure.Type.UNAUTHORIZED || failure.getType() == ClientFailure.Type.BAD_REQUEST) {
                alert(R.string.registration_error_bad_request);
            } else {
                // Any other failure type gets the generic server error.
                alert(R.string.error_server);
            }
        }
    };
}
