/*
 * Shows the account. Once the views are bound, init fills the name and e-mail from the account
 * manager's current user. signOut disconnects through that manager, then closes the screen with
 * popFragment.
 */
package fr.nornetor.views.acounts;

import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.user.User;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;

import javax.inject.Inject;

/**
 * The signed-in user; signing out leaves the screen.
 */
public class MyAccountFragment extends BaseFragment implements Titlable {

    @Inject
    protected AccountManager accountManager;

    protected TextView txtUsername;
    protected TextView txtEmail;

    @Override
    public String getTitle() {
        return this.getString(R.string.account_menu_unknown);
    }

    public void init() {
        User user = accountManager.getUser();
        // With no current user the text views keep whatever the layout gives them.
        if (user != null) {
            txtUsername.setText(user.getShortUsername());
            // The e-mail is shown as stored, while the name goes through getShortUsername.
            txtEmail.setText(user.email);
        }
    }

    public void signOut() {
        accountManager.disconnect();
        popFragment();
    }
}
