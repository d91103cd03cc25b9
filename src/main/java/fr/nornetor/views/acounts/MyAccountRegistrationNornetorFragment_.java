/*
 * Subclass that supplies the fragment lifecycle wiring: it reads the optional email and password
 * arguments, inflates the layout, binds the views and then calls the parent's init. onCreate
 * registers this instance with a view notifier, so onViewCreated triggers onViewChanged, which
 * binds the fields, runs baseAfterView and then init. The waiter, keyboard and message methods run
 * the parent's versions through UiThreadExecutor. FragmentBuilder_ creates instances and stores
 * the prefill values under the same keys that loadArguments reads.
 */
package fr.nornetor.views.acounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccountRegistrationNornetorFragment_
    extends MyAccountRegistrationNornetorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Null before the view is created and after it is destroyed; findViewById returns null in
     * those windows.
     */
    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so initFragment registers this fragment with its own
        // notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; the registration layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_account_registration_nornetor, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first so it can dismiss the dialog; the view references are cleared
        // afterwards so they do not outlive the view.
        super.onDestroyView();
        rootView = null;
        txtEmail = null;
        edtEmail = null;
        txtPassword = null;
        edtPassword = null;
        txtPasswordConfirm = null;
        edtPasswordConfirm = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        // This registration is what later routes onViewCreated to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so init runs and the dialog is shown again each time the view is
        // recreated.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtEmail = ((TextView) hasViews.findViewById(R.id.txt_email));
        edtEmail = ((EditText) hasViews.findViewById(R.id.edt_email));
        txtPassword = ((TextView) hasViews.findViewById(R.id.txt_password));
        edtPassword = ((EditText) hasViews.findViewById(R.id.edt_password));
        txtPasswordConfirm = ((TextView) hasViews.findViewById(R.id.txt_password_confirm));
        edtPasswordConfirm = ((EditText) hasViews.findViewById(R.id.edt_password_confirm));
        // Order matters: fields are bound first, then baseAfterView, then init, which replaces the
        // field references with the dialog's inputs.
        baseAfterView();
        init();
    }

    /**
     * A missing bundle or key leaves the field at its null default.
     */
    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("email")) {
                email = args_.getString("email");
            }
            if (args_.containsKey("password")) {
                password = args_.getString("password");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void showWaiter() {
        // Runs the parent's version with an empty id and no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAccountRegistrationNornetorFragment_.super.showWaiter();
            }
        } , 0L);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAccountRegistrationNornetorFragment_.super.hideWaiter();
            }
        } , 0L);
    }

    @Override
    protected void hideKeyboard() {
        // Unlike the other wrappers, this one waits 100 ms before running the parent's version.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAccountRegistrationNornetorFragment_.super.hideKeyboard();
            }
        } , 100L);
    }

    @Override
    public void alert(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAccountRegistrationNornetorFragment_.super.alert(resourceId);
            }
        } , 0L);
    }

    @Override
    public void inform(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAccountRegistrationNornetorFragment_.super.inform(resourceId);
            }
        } , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyAccountRegistrationNornetorFragment>
    {


        @Override
        public MyAccountRegistrationNornetorFragment build() {
            // The arguments gathered by email and password are attached here and read back by
            // loadArguments in onCreate.
            MyAccountRegistrationNornetorFragment_ fragment_ = new MyAccountRegistrationNornetorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under "email", the key loadArguments checks; changing one key without the other
         * drops the prefill.
         */
        public FragmentBuilder_ email(String email) {
            args.putString("email", email);
            return this;
        }

        public FragmentBuilder_ password(String password) {
            args.putString("password", password);
            return this;
        }

    }

}
