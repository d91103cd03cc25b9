/*
 * Shows a sign-up form inside a modal dialog, checks the entered email and passwords, and sends
 * valid input to the registration client. init builds the dialog, takes the field references from
 * its custom view and shows it. Pressing the sign-up button either flags the first invalid field
 * or opens a loader and starts the request. The shared callback closes the loader whatever the
 * reply; on success it also closes the dialog and moves to the account screen.
 */
package fr.nornetor.views.acounts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import fr.nornetor.R;
import fr.nornetor.core.account.webservices.RegistrationClient;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.user.User;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Emails;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.acounts.exceptions.SignUpFailedException;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;

import javax.inject.Inject;

public class MyAccountRegistrationNornetorFragment extends BaseFragment implements Titlable {

    @Inject
    protected RegistrationClient registrationClient;

    @Inject
    protected Analytics analytics;

    /**
     * Prefill values for the form, null when not supplied; setText(null) on an EditText leaves the
     * field empty.
     */
    protected String email = null;

    protected String password = null;

    /**
     * Each label is paired with its input; a label is turned red to flag the input that failed
     * validation.
     */
    protected TextView txtEmail;
    protected EditText edtEmail;
    protected TextView txtPassword;
    protected EditText edtPassword;
    protected TextView txtPasswordConfirm;
    protected EditText edtPasswordConfirm;

    /**
     * Null until init runs, which is why onDestroyView checks it before dismissing.
     */
    protected MaterialDialog dialog;

    /**
     * Created only when a request is actually sent, so it may still be null when dismissLoader
     * runs.
     */
    protected Dialog loader;

    @Override
    public String getTitle() {
        return this.getString(R.string.registration_title);
    }

    /**
     * Does nothing if no request was sent or the loader is already closed, so both callback paths
     * can call it.
     */
    public void dismissLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    public void init() {

        this.analytics.view("AuthenticationEmailSignUp");

        // autoDismiss(false) keeps the form open after a button press, so a failed check leaves
        // the user's input in place; only the success callback closes it.
        dialog = new MaterialDialog.Builder(this.context)
            .customView(R.layout.dialog_registration, true)
            .title(R.string.registration_title)
            .positiveText(R.string.action_sign_up)
            .autoDismiss(false)
            .cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog removes this fragment instead of leaving an empty
                    // screen behind.
                    bus.post(new PopFragmentEvent());
                }
            })
            .theme(Theme.LIGHT)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {

                    // Checked before any field work, so offline presses change no colours or text.
                    if (!Internet.isAvailable(context)) {
                        Dialogs.notifyInternetNeeded(context);
                        return;
                    }

                    // Resetting every label first means only the field that fails this press stays
                    // red.
                    txtEmail.setTextColor(ContextCompat.getColor(context, R.color.nornetor_dark));
                    txtPassword.setTextColor(ContextCompat.getColor(context, R.color.nornetor_dark));
                    txtPasswordConfirm.setTextColor(ContextCompat.getColor(context, R.color.nornetor_dark));
                    String emailCheck = edtEmail.getText().toString().replace(" ", "");
                    String passwordCheck = edtPassword.getText().toString().replace(" ", "");

                    // The checks run in order and the first failure wins, so only one problem is
                    // flagged per press.
                    if (!Emails.isValid(emailCheck)) {
                        txtEmail.setTextColor(ContextCompat.getColor(context, R.color.nornetor_red));
                        edtEmail.requestFocus();
                    }
                    else if (TextUtils.isEmpty(passwordCheck)) {
                        txtPassword.setTextColor(ContextCompat.getColor(context, R.color.nornetor_red));
                        edtPassword.requestFocus();
                    }
                    else if (TextUtils.isEmpty(edtPasswordConfirm.getText().toString().replace(" ", ""))) {
                        txtPasswordConfirm.setTextColor(ContextCompat.getColor(context, R.color.nornetor_red));
                        edtPasswordConfirm.requestFocus();
                    }
                    else if (!edtPassword.getText().toString().equals(edtPasswordConfirm.getText().toString())) {
                        txtPassword.setTextColor(ContextCompat.getColor(context, R.color.nornetor_red));
                        txtPasswordConfirm.setTextColor(ContextCompat.getColor(context, R.color.nornetor_red));
                        edtPassword.setText("");
                        edtPasswordConfirm.setText("");
                        edtPassword.requestFocus();
                    }
                    else {
                        // The loader exists before the request starts, so the callback can always
                        // close it.
                        loader = Dialogs.loader(context);
                        registrationClient.registerWithNornetor(
                                emailCheck,
                                passwordCheck,
                                callback);
                        super.onPositive(dialog);
                    }
                }
            })
            .build();

        //Fields
        this.txtEmail = (TextView) dialog.getCustomView().findViewById(R.id.txt_email);
        // These lookups replace any references bound from the fragment layout with the dialog's
        // own inputs, which are the ones validation reads.
        this.edtEmail = (EditText) dialog.getCustomView().findViewById(R.id.edt_email);
        this.edtEmail.setText(this.email);
        this.txtPassword = (TextView) dialog.getCustomView().findViewById(R.id.txt_password);
        this.edtPassword = (EditText) dialog.getCustomView().findViewById(R.id.edt_password);
        this.edtPassword.setText(this.password);
        this.txtPasswordConfirm = (TextView) dialog.getCustomView().findViewById(R.id.txt_password_confirm);
        this.edtPasswordConfirm = (EditText) dialog.getCustomView().findViewById(R.id.edt_password_confirm);

        dialog.show();

    }


    /*
     *  Clients callbacks classes
     */

    NornetorCallback callback = new NornetorCallback() {
        // The result is cast to User, so any other result type throws ClassCastException here.
        @Override
        public void onSuccess(Object user) {
            this.handleSignUp((User)user);
        }

        // Closes the loader and the form before posting the navigation event, then records a
        // successful sign-up.
        public void handleSignUp(User user) {
            dismissLoader();
            dialog.dismiss();

            analytics.signUp("Nornetor", true);
            bus.post(new ShowRootPlusFragmentEvent(MyAccountFragment_.builder().build()));
        }
        @Override
        public void onFailure(ClientFailure failure) {
            // Bad request and conflict show their own messages; only other failure types record a
            // failed sign-up and report an exception. The dialog stays open in every case so the
            // user can retry.
            if (failure.getType() == ClientFailure.Type.BAD_REQUEST) {
                Toasts.error(context, R.string.registration_error_bad_request);
            }
            else if (failure.getType() == ClientFailure.Type.CONFLICT) {
                Toasts.error(context, R.string.registration_error_conflict);
            }
            else {
                Toasts.error(context, R.string.registration_error_unknown);
                analytics.signUp("Nornetor", false);
                ExceptionsHandler.handle(new SignUpFailedException(failure));
            }
            dismissLoader();
        }
    };
}
