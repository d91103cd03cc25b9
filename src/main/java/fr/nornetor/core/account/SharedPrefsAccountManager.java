/*
 * Keeps the signed-in user and its token in app preferences under the keys "account_user" and
 * "account_token". Each read goes back to the preferences rather than to a field. Both connect and
 * disconnect write the two keys and then post a UserAccountUpdatedEvent on the Otto bus, so
 * listeners learn of sign-ins and sign-outs alike.
 */
package fr.nornetor.core.account;

import android.content.Context;

import com.google.common.base.Strings;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.user.User;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;
import fr.nornetor.injects.bus.AppBusOtto;

/**
 * Keeps the user and its token in the preferences, so a sign-in outlives the process. A user is
 * connected when both are there.
 */
public class SharedPrefsAccountManager implements AccountManager {

    /**
     * Created on the first getInstance call, which fixes the Context for every later call. The
     * contexts passed to later calls are ignored.
     */
    private static SharedPrefsAccountManager instance;
    private Context context;

    public static SharedPrefsAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsAccountManager(context);
        }
        return instance;
    }

    public SharedPrefsAccountManager(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.NORNETOR.isAvailable(context);
    }

    @Override
    public boolean isUserConnected() {
        // An empty token counts as signed out, as does a user that Prefs.getObject cannot return.
        return !Strings.isNullOrEmpty(getAuthorizationToken()) && getUser() != null;
    }

    @Override
    public User getUser() {
        return Prefs.getObject(context, "account_user", User.class);
    }

    @Override
    public String getAuthorizationToken() {
        return Prefs.getString(context, "account_token");
    }

    @Override
    public void connect(User user, String authorizationToken) {
        Prefs.editObject(context, "account_user", user);
        Prefs.editString(context, "account_token", authorizationToken);
        // The event is posted only after both keys have been written.
        AppBusOtto.getInstance().post(new UserAccountUpdatedEvent());
    }

    @Override
    public void disconnect() {
        Prefs.editObject(context, "account_user", null);
        Prefs.editObject(context, "account_token", null);
        AppBusOtto.getInstance().post(new UserAccountUpdatedEvent());
    }
}
